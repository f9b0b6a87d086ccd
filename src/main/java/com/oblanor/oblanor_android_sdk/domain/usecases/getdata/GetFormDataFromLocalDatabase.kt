/*
 * Turns a form stored in the local database into typed layout blocks grouped into pages, taking
 * text from a chosen translation where one exists. invoke loads the form by key and walks its
 * layout ids in order. For each id it looks up the block's JSON, its translated counterpart for
 * languageKey and its rules, then dispatches on the block's typeName to one provide*Properties
 * builder per block kind. Those builders read values through the small getters at the top, which
 * turn missing or mistyped keys into empty text, null, false or 0; they mostly prefer a translated
 * value and fall back to the base block. After the loop, form-level text, stream properties,
 * languages and the stored trigger are gathered into FormParameters, and the layouts are cut into
 * pages at each page break; a missing form, missing block, empty result or thrown exception ends
 * in FormData.Error.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.oblanor.oblanor_android_sdk.core.ex.createGenericException
import com.oblanor.oblanor_android_sdk.core.ex.getTheme
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Text
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.ContactElements
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormDataStructure
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormParameters
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.InputFormats
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.LayoutsFilter
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.RatingLayoutTypes
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.model.BlockRules
import com.oblanor.oblanor_android_sdk.domain.model.FirstName
import com.oblanor.oblanor_android_sdk.domain.model.Form
import com.oblanor.oblanor_android_sdk.domain.model.Language
import com.oblanor.oblanor_android_sdk.domain.model.LastName
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.NameSubElements
import com.oblanor.oblanor_android_sdk.domain.model.Rule
import com.oblanor.oblanor_android_sdk.domain.model.Values

import org.json.JSONObject

/**
 * Holds no state besides dao, which defaults to a new LocalDatabaseService. Every call to invoke
 * rebuilds its result from what dao returns, so one instance can serve several forms and languages
 * in turn.
 */
internal class GetFormDataFromLocalDatabase(private val dao: LocalDatabaseService = LocalDatabaseService()) {

    /**
     * Builds a Legend from the legendHigh and legendLow strings of json's legend object. With a
     * translation, each field is taken from translated's legend and, when missing there, from
     * json's legend. When translated has no legend at all, the base legend stands in for it.
     */
    private fun getLegendObject(json: JSONObject?, translated: JSONObject? = null) : Legend? {
        if (translated != null) {
            val translatedLegend = try {
                val translatedJsonLegend = try {
                    translated.getJSONObject("legend")
                } catch (e: Exception){ json?.getJSONObject("legend") }
                // Read even when the translated legend was found. A non-null base json without a
                // legend object therefore throws here, which drops the translated result and
                // leaves the base path below to return null.
                val jsonLegend = json?.getJSONObject("legend")
                Legend(
                    try {
                        translatedJsonLegend?.getString("legendHigh")
                    } catch (e: Exception) { jsonLegend?.getString("legendHigh")
                    },
                    try {
                        translatedJsonLegend?.getString("legendLow")
                    } catch (e: Exception) { jsonLegend?.getString("legendLow") }
                )
            } catch (e: Exception){ null }
            // Falls through to the untranslated reading only when the translated attempt threw.
            if (translatedLegend != null) return translatedLegend
        }
        // A null json gives Legend(null, null) rather than null, because the safe calls stop
        // without throwing. A legend object missing either key throws, and the result is null.
        return try {
            val jsonLegend = json?.getJSONObject("legend")
            Legend(
                jsonLegend?.getString("legendHigh"),
                jsonLegend?.getString("legendLow")
            )
        } catch (e: Exception){ null }
    }

    /**
     * Returns the rating sub-kind stored at properties.type, or empty text when the block has no
     * properties or no type. invoke maps the result through RatingLayoutTypes.map, and an
     * unmatched value drops the block.
     */
    private fun getRatingType(json: JSONObject?): String {
        return getStringSafeOrEmpty(
            getJsonObjectSafe(json, "properties"), "type")
    }

    /**
     * Two-argument reader with the order (json, key), unlike the three-argument overload below. A
     * value that getBoolean accepts comes back as empty text; otherwise the value is read as a
     * string and trimmed, and any failure gives empty text. getBoolean also accepts the strings
     * true and false, so {"label": "false"} gives empty text, while {"label": " Yes "} gives
     * "Yes".
     */
    private fun getStringSafeOrEmpty(
        json: JSONObject?,
        key: String
    ): String {
        // A null object gives empty text without any lookup.
        if (json == null) return ""
        return try {
            // a boolean value counts as no text
            json.getBoolean(key)
            ""
        } catch (e: Exception) {
            try {
                json.getString(key).trim()
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Translation-aware reader with key first. The translated value wins, trimmed; when translated
     * lacks the key the base value is used, trimmed; when neither has it the result is empty text.
     * Example: translated {"title":" Titre "} with json {"title":"Title"} gives "Titre", and
     * translated {} gives "Title". On Android's JSONObject, getString turns a boolean into its
     * text, so booleans are not blanked here as they are in the two-argument overload.
     */
    private fun getStringSafeOrEmpty(
            key: String,
            json: JSONObject?,
            translated: JSONObject? = null
    ): String {
        return if (translated != null) {
            try {
                translated.getString(key).trim()
            } catch (e: Exception) {
                // Yields null only when the key is absent from translated and there is no base
                // object. That null sends control to the elvis branch below.
                if (json != null) {
                    try {
                        json.getString(key).trim()
                    } catch (e: Exception) { "" }
                } else { null }
            } ?: try {
                // Reached only with a null json, so the forced non-null throws and the catch
                // returns empty text. A key missing from translated with no base object therefore
                // ends as empty text.
                json?.getString(key)!!.trim()
            } catch (e: Exception) { "" }
        } else {
            // Without a translation, a missing key, a null json or a failed read all give empty
            // text.
            try {
                json?.getString(key)?.trim() ?: ""
            } catch (e: Exception) { "" }
        }
    }

    /**
     * Returns the raw value untrimmed, or null when json is null or the key is missing. Callers
     * therefore receive null, not empty text, for absent values.
     */
    private fun getStringSafeOrNull(
        json: JSONObject?,
        key: String
    ): String? = try {
            json?.getString(key)
        } catch (e: Exception) { null }

    /**
     * A missing key, a null object and any value getBoolean rejects all read as false. An absent
     * required or hide_on_init flag therefore means off.
     */
    private fun getBooleanSafe(
        json: JSONObject?,
        key: String
    ): Boolean{
        if (json == null) return false
        return try {
            json.getBoolean(key)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns 0 when the key is absent or not convertible. It takes a non-null object, so callers
     * test properties for null themselves and pass a null scale in that case. Example: properties
     * without scale give scale 0, and a block without properties gives null.
     */
    private fun getIntegerSafe(
        json: JSONObject,
        key: String
    ): Int {
        return try {
            json.getInt(key)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Returns json[key] when it is an object, and fallback otherwise. A null json stops before any
     * exception, so the fallback is not used then: getJsonObjectSafe(null, "properties", base)
     * returns null, while getJsonObjectSafe({}, "properties", base) returns base. The translated
     * builders rely on this to reuse base properties when a translation omits them.
     */
    private fun getJsonObjectSafe(
        json: JSONObject?,
        key: String,
        fallback: JSONObject? = null
    ): JSONObject?{
         return try {
             json?.getJSONObject(key)
         }catch (e:Exception){fallback}
    }

    /**
     * Finds the translated copy of one block at translation[blockKey].blocks[key]. Returns null
     * when there is no translation, when the language key is absent, or when the block id has no
     * entry. Every builder then takes its untranslated branch.
     */
    private fun getTranslatedBlock(
        key: String,
        blockKey: String,
        translation: JsonElement?
    ): JSONObject? {
        return if (translation != null){
            // Converts the Gson tree into an org.json object by writing it to text and parsing it
            // again, so the same helper getters can read it.
            val jsonTranslation = JSONObject(Gson().toJson(translation))
            val blockToBeTranslated = getJsonObjectSafe(jsonTranslation, blockKey) ?: return null
            // Not guarded: a language entry without a blocks object throws here. The exception
            // reaches the catch in invoke and turns the whole form into FormData.Error.
            val translatedBlocks = blockToBeTranslated.getJSONObject("blocks")
            try {
                translatedBlocks.getJSONObject(key)
            } catch (e: Exception) { null }
        } else { null }
    }

    /**
     * Only the legend uses the translation. Type, required and hideOnInit come from the base
     * properties in both branches.
     */
    private fun provideBarRatingLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            if (translated != null) {
                // Falls back to the base properties when the translated block has no properties,
                // so the legend lookup still has an object to read.
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties, translatedProperties),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                )
            } else {
                return LayoutProperties(
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                )
            }
        }

    /**
     * Reads the rule list stored under the block id key in the form's blockRules object. Each
     * entry becomes a Rule of uuid, action type, target ids, operator and condition elements.
     * Returns null when json is null or key has no array, and an empty array gives BlockRules with
     * no rules. Entries that are not objects are skipped, but an entry missing action, targets or
     * condition throws, and that failure reaches invoke's catch and fails the whole form.
     */
    private fun provideBlockRules(
        json: JSONObject?,
        key: String
    ): BlockRules? {
            return if (json == null) {
                null
            } else {
                val rule = try {
                    json.getJSONArray(key)
                } catch (e: Exception) { null }
                if (rule == null) {
                    null
                } else {
                    val rules = ArrayList<Rule>()
                    // The range excludes length, so every array slot is visited once.
                    for (i in 0..<rule.length()) {
                        // New lists are made for each rule, so no targets or elements carry over
                        // from one rule into the next.
                        val targets = ArrayList<String>()
                        val elements = ArrayList<String>() // the main target trigger_element
                        val jsonObject = try {
                            rule.getJSONObject(i)
                        }catch (e: Exception){ continue }
                        val id = getStringSafeOrEmpty(jsonObject, "uuid")
                        // getJSONObject throws on a missing action, and this method does not catch
                        // it.
                        val action = jsonObject.getJSONObject("action")
                        val type = getStringSafeOrEmpty(action, "action")
                        val targetsJson = action.getJSONArray("targets")
                        for (j in 0..<targetsJson.length()) {
                            // Target ids are appended in array order, and Rule.targets keeps that
                            // order.
                            targets.add(targetsJson.getString(j))
                        }

                        val condition = jsonObject.getJSONObject("condition")
                        val operation = getStringSafeOrEmpty(condition, "operator")
                        // A condition may list several elements or name one trigger_element; the
                        // array form takes precedence when both are present.
                        val elementsJson = try {
                            condition.getJSONArray("elements")
                        }catch (e: Exception){ null }
                        if (elementsJson != null) {
                            for (j in 0..<elementsJson.length()) {
                                elements.add(elementsJson.getString(j))
                            }
                            rules.add(Rule(id, type, targets, operation, elements))
                        } else {
                            // Single-element fallback: condition
                            // {"operator":"equals","trigger_element":"7"} gives elements ["7"]. A
                            // condition with neither key gives a one-item list holding empty text,
                            // not an empty list.
                            val elementsData = getStringSafeOrEmpty(condition, "trigger_element")
                            elements.add(elementsData)
                            rules.add(Rule(id, type, targets, operation, elements))
                        }
                    }
                    // The key passed in becomes the BlockRules identifier, which ties these rules
                    // to the block id.
                    BlockRules(key, rules)
                }
            }
        }

    /**
     * Reads translation.useToggle after a Gson round trip. A missing translation, a missing key or
     * a non-boolean value gives false.
     */
    private fun provideBooleanToggleTranslation(form: Form): Boolean {
        form.streamProperties?.translation?.toJson()?.let { return getBooleanSafe(it, "useToggle") }
        return false
    }

    /**
     * Builds the option list for a categories block. With a translation it produces two lists. The
     * first is elements for display, whose labels come from the translated entry or the base
     * entry. The second is values, which pairs each key with its base label as value and the shown
     * label as label. Without a translation only elements is filled, and in both branches icons
     * come from the base entry.
     */
    private fun provideCategoriesLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json, "properties")
            val elements = getJsonObjectSafe(properties, "elements")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                // Null when no properties object is found, or when neither the translated nor the
                // base properties hold elements. Otherwise it is the translated elements or,
                // failing that, the base elements.
                val translatedElementsValues = translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }

                val valuesList = arrayListOf<Values>()
                val itemsList = arrayListOf<Element>()

                elements?.keys()?.forEach {
                    val elementsData = getJsonObjectSafe(elements, it)
                    // A key missing from the translated elements falls back to the base entry, so
                    // an untranslated option shows its original label.
                    val elementsDataForLabel: JSONObject? = if (translatedElementsValues != null) {
                        try {
                            translatedElementsValues.getJSONObject(it)
                        } catch (e: Exception) {
                            getJsonObjectSafe(elements, it)
                        }
                    } else {
                        null
                    }

                    itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label"),
                        icon = getStringSafeOrEmpty(elementsData, "icon")
                    ))
                    // value keeps the base label and label keeps the displayed one. For a key with
                    // no translated entry, both hold the same text.
                    valuesList.add(Values(
                        id = it,
                        value = getStringSafeOrEmpty(elementsData,"label"),
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label")
                    ))
                }
                // Values are sorted by key text and are not shuffled, even when randomize is on.
                // The sort compares strings, so keys "1", "2", "10" come out as "1", "10", "2".
                if (valuesList.size > 1) valuesList.sortBy { it.id }

                if (getBooleanSafe(properties, "randomize")) {
                    // shuffle picks a new random order on each call, so the display order can
                    // differ between loads.
                    itemsList.shuffle()
                } else {
                    // Without randomize, the display list follows the same text order of keys as
                    // the values list.
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                }

                return LayoutProperties(
                    values = valuesList,
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons")
                )
            } else {
                // Untranslated branch: labels and icons come straight from the base entries, and
                // no values list is built.
                val itemsList = arrayListOf<Element>()
                elements?.keys()?.forEach {
                    val elementsData = getJsonObjectSafe(elements, it)
                    itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(elementsData,"label"),
                        icon = getStringSafeOrEmpty(elementsData, "icon")
                    ))
                }

                if (getBooleanSafe(properties, "randomize")) {
                    itemsList.shuffle()
                } else {
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                }

                return LayoutProperties(
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons")
                )
            }
    }

    /**
     * Builds main and extra options for a checkbox block. Main options come from
     * properties.elements keyed by option id. Extra options come from properties.elements_extra
     * and carry a label and a placeholder. Both lists are shuffled independently when randomize is
     * set and otherwise sorted by key text, and an empty extra list is returned as null.
     */
    private fun provideCheckBoxLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
        val properties = getJsonObjectSafe(json,"properties")
        val elements = getJsonObjectSafe(properties, "elements")
        val elementsExtra = try {
            getJsonObjectSafe(properties, "elements_extra")
        } catch (e: Exception) { null }
        if (translated != null) {
            val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
            val translatedElementsValues = translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
            // In the translated branch the translated extras are looked up inside the translated
            // elements object. When none are found there, each extra option gets a null label and
            // a null placeholder.
            val translatedElementsExtra: JSONObject? = if (translatedElementsValues != null) {
                try {
                    translatedElementsValues.getJSONObject("elements_extra")
                } catch (e: Exception) { null }
            } else { null }
            val mainOptionsList = arrayListOf<Element>()

            val elementsData = elements?.keys()
            val extraOptionsList = arrayListOf<Element>()

            val elementsDataForLabelExtra = elementsExtra?.keys()
            if (elementsData != null) {
                while (elementsData.hasNext()) {
                    val value = elementsData.next()
                    val elementsDataForLabel: JSONObject? = if (translatedElementsValues !=  null) {
                        // A key missing from the translation falls back to the base entry.
                        // getJSONObject throws here if the base value is not an object, which
                        // fails the whole form.
                        try { translatedElementsValues.getJSONObject(value) } catch (e: Exception) { elements?.getJSONObject(value) }
                    } else { null }
                    // In this branch the icon is read from the same object as the label and is not
                    // trimmed, so it is null rather than empty when absent.
                    mainOptionsList.add(Element(value, getStringSafeOrEmpty(elementsDataForLabel, "label"), getStringSafeOrNull(elementsDataForLabel, "icon")))
                }
            }
            if (elementsDataForLabelExtra != null) {
                while (elementsDataForLabelExtra.hasNext()) {
                    val value = elementsDataForLabelExtra.next()
                    val translatedDataLabels: JSONObject? = if (translatedElementsExtra !=  null) {
                        // A key the translated extras lack falls back to the base extra entry.
                        try { translatedElementsExtra.getJSONObject(value) } catch (e: Exception) { elementsExtra?.getJSONObject(value) }
                    } else  { null }
                    val placeHolderData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "placeholder") else null
                    val labelData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "label") else null
                    // Each extra option carries its key, label and placeholder. Label and
                    // placeholder are null when no translated extras object exists.
                    extraOptionsList.add(Element(value, labelData, placeholder = placeHolderData))
                }
            }

            // randomize is read only from the base properties, so a translation cannot switch it.
            if (getBooleanSafe(properties, "randomize")) {
                mainOptionsList.shuffle()
                extraOptionsList.shuffle()
            }
            else {
                if (mainOptionsList.size > 1) mainOptionsList.sortBy { it.index }
                if (extraOptionsList.size > 1) extraOptionsList.sortBy { it.index }
            }
            return LayoutProperties(
                required = getBooleanSafe(properties, "required"),
                showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                elements = mainOptionsList,
                optionExtra = getBooleanSafe(properties, "option_extra"),
                extraElements = if (extraOptionsList.isEmpty()) null else extraOptionsList,
                hideOnInit = getBooleanSafe(properties, "hide_on_init")
            )
        } else {
            // Untranslated branch: it builds the same lists from base entries, with missing
            // labels, icons and placeholders given as empty text instead of null.
            val mainOptionsList = arrayListOf<Element>()
            val elementsData = elements?.keys()
            val extraOptionsList = arrayListOf<Element>()
            val elementsDataForLabelExtra = elementsExtra?.keys()
            if (elementsData != null) {
                while (elementsData.hasNext()) {
                    val value = elementsData.next()
                    // getJsonObjectSafe accepts a non-object entry here, which gives an option
                    // with an empty label and an empty icon.
                    val elementsDataForLabel: JSONObject? = getJsonObjectSafe(elements, value)
                    mainOptionsList.add(Element(value, getStringSafeOrEmpty(elementsDataForLabel, "label"), getStringSafeOrEmpty(elementsDataForLabel, "icon")))
                }
            }
            if (elementsDataForLabelExtra != null) {
                while (elementsDataForLabelExtra.hasNext()) {
                    val value = elementsDataForLabelExtra.next()
                    val translatedDataLabels: JSONObject? = getJsonObjectSafe(elementsExtra, value)
                    val placeHolderData = getStringSafeOrEmpty(translatedDataLabels, "placeholder")
                    val labelData = getStringSafeOrEmpty(translatedDataLabels, "label")
                    extraOptionsList.add(Element(value, labelData, placeholder = placeHolderData))
                }
            }

            if (getBooleanSafe(properties, "randomize")) {
                mainOptionsList.shuffle()
                extraOptionsList.shuffle()
            }
            else {
                if (mainOptionsList.size > 1) mainOptionsList.sortBy { it.index }
                if (extraOptionsList.size > 1) extraOptionsList.sortBy { it.index }
            }
            return LayoutProperties(
                required = getBooleanSafe(properties, "required"),
                showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                elements = mainOptionsList,
                optionExtra = getBooleanSafe(properties, "option_extra"),
                extraElements = if (extraOptionsList.isEmpty()) null else extraOptionsList,
                hideOnInit = getBooleanSafe(properties, "hide_on_init")
            )
        }
    }

    /**
     * Builds the contact fields of a contact block. Each key of properties.elements is mapped
     * through ContactElements.map to one of alternate phone, email, name, phone or title, and
     * unmapped keys are skipped. Format, required and show come from the base entry in both
     * branches, while placeholders prefer the translated entry. The result keeps the key iteration
     * order of the base elements.
     */
    private fun provideContactProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
        val properties = getJsonObjectSafe(json,"properties")
        val elements = properties?.let { getJsonObjectSafe(it, "elements") }
        val formContactElements = ArrayList<ContactElements>()

        if (translated != null) {
            val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
            val translatedElements = translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
            // Here elements.getJSONObject throws when an entry is not an object, and the failure
            // propagates to invoke. The untranslated branch below uses getJsonObjectSafe instead.
            if (elements != null) elements.keys().forEach { elementType ->
                when (ContactElements.map[elementType]) {
                    is ContactElements.AlternatePhone -> {
                        // descriptions holds the translated entry or, when the translation lacks
                        // that key, the base entry. It is null only when no translated elements
                        // exist.
                        val descriptions = if (translatedElements != null) {
                            try {
                                translatedElements.getJSONObject(elementType)
                            } catch (e: Exception) {
                                elements.getJSONObject(elementType)
                            }
                        } else {
                            null
                        }
                        val elementsProps = elements.getJSONObject(elementType)
                        formContactElements.add(
                            ContactElements.AlternatePhone(
                                format = getStringSafeOrNull(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrNull(descriptions, "placeholder"),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Email -> {
                        // Uses the same lookup as the alternate phone: the translated entry first,
                        // then the base entry when the translation lacks the key.
                        val descriptions = if (translatedElements != null) {
                            try { translatedElements.getJSONObject(elementType) } catch (e: Exception) { elements.getJSONObject(elementType) }
                        } else {
                            null
                        }
                        val elementsProps = elements.getJSONObject(elementType)
                        // For email, show is read from the base properties, like the other
                        // contact types.
                        formContactElements.add(
                            ContactElements.Email(
                                format = getStringSafeOrNull(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps,"required"),
                                placeholder = getStringSafeOrNull(descriptions,"placeholder"),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Name -> {
                        // The name kind passes both the base entry and its translation to
                        // provideContactSubElementsObject, so the first and last name placeholders
                        // are translated as well.
                        val elementsProps = elements.getJSONObject(elementType)
                        val descData = if (translatedElements != null) {
                            try { translatedElements.getJSONObject(elementType) } catch (e: Exception) { elements.getJSONObject(elementType) }
                        } else {
                            null
                        }
                        formContactElements.add(
                            ContactElements.Name(
                                subElements = provideContactSubElementsObject(elementsProps, descData),
                                required = getBooleanSafe(elementsProps,"required"),
                                combine =  getBooleanSafe(elementsProps, "combine"),
                                show =  getBooleanSafe(elementsProps, "show"),
                                placeholder = getStringSafeOrEmpty("placeholder", elementsProps, descData)
                            )
                        )
                    }
                    is ContactElements.Phone -> {
                        val elementsProps = elements.getJSONObject(elementType)
                        val descriptions = if (translatedElements != null) {
                            try { translatedElements.getJSONObject(elementType) } catch (e: Exception) { elements.getJSONObject(elementType) }
                        } else {
                            null
                        }
                        // Unlike email and alternate phone, the phone placeholder falls back to
                        // the base value when the translated entry lacks it.
                        formContactElements.add(
                            ContactElements.Phone(
                                format = getStringSafeOrNull(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty("placeholder", elementsProps, descriptions),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Title -> {
                        // The title kind is read from the fixed key title rather than from
                        // elementType.
                        val elementsProps = elements.getJSONObject("title")
                        val descData = if (translatedElements != null) {
                            try { translatedElements.getJSONObject("title") } catch (e: Exception) { elements.getJSONObject("title") }
                        } else {
                            null
                        }
                        // Title options are resolved with the translated options object when one
                        // is present, while keeping the base key order.
                        formContactElements.add(
                            ContactElements.Title(
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty("placeholder", elementsProps, descData),
                                options = provideTitleOptionsList(elementsProps, descData),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    else -> {  }
                }
            }
            // In the translated branch businessOnly is false when properties is missing, whereas
            // the untranslated branch below passes null.
            return LayoutProperties(
                contactElements = formContactElements,
                hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                businessOnly = getBooleanSafe(properties, "business_only")
            )
        } else {
            // Untranslated branch: every field is read from the base entry through
            // getJsonObjectSafe. A non-object entry therefore gives empty text and false rather
            // than an exception, and format is empty text instead of null.
            elements?.keys()?.forEach { elementType ->
                when (ContactElements.map[elementType]) {
                    is ContactElements.AlternatePhone -> {
                        val elementsProps = getJsonObjectSafe(elements,elementType)
                        formContactElements.add(
                            ContactElements.AlternatePhone(
                                format = getStringSafeOrEmpty(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty(elementsProps,  "placeholder"),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Email -> {
                        val elementsProps = getJsonObjectSafe(elements, elementType)
                        formContactElements.add(
                            ContactElements.Email(
                                format = getStringSafeOrEmpty(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty(elementsProps, "placeholder"),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Name -> {
                        val elementsProps = getJsonObjectSafe(elements, elementType)
                        formContactElements.add(
                            ContactElements.Name(
                                subElements = provideContactSubElementsObject(elementsProps),
                                required = getBooleanSafe(elementsProps, "required"),
                                combine = getBooleanSafe(elementsProps, "combine"),
                                show = getBooleanSafe(elementsProps, "show"),
                                placeholder = getStringSafeOrEmpty(elementsProps, "placeholder")
                            )
                        )
                    }
                    is ContactElements.Phone -> {
                        val elementsProps = getJsonObjectSafe(elements, elementType)
                        formContactElements.add(
                            ContactElements.Phone(
                                format = getStringSafeOrEmpty(elementsProps, "format"),
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty(elementsProps, "placeholder"),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    is ContactElements.Title -> {
                        val elementsProps = getJsonObjectSafe(elements, "title")
                        formContactElements.add(
                            ContactElements.Title(
                                required = getBooleanSafe(elementsProps, "required"),
                                placeholder = getStringSafeOrEmpty(elementsProps, "placeholder"),
                                options = provideTitleOptionsList(elementsProps),
                                show = getBooleanSafe(elementsProps, "show")
                            )
                        )
                    }
                    else -> { }
                }
            }
            // businessOnly is null here when the block has no properties object.
            return LayoutProperties(
                contactElements = formContactElements,
                hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                businessOnly = properties?.let { getBooleanSafe(it, "business_only") }
            )
        }
    }

    /**
     * Builds the first and last name placeholders from subelements.firstname and
     * subelements.lastname. With a translation, the translated subelements supply each part, or
     * the base subelements when the translation has none. Each missing translated part falls back
     * to the base part. The placeholders then go through the three-argument reader, so translated
     * text comes first.
     */
    private fun provideContactSubElementsObject(
        json: JSONObject?,
        translated: JSONObject? = null
    ): NameSubElements {
        val subElements = getJsonObjectSafe(json, "subelements")
        val lastName = subElements?.let { getJsonObjectSafe(it, "lastname") }
        val firstName = subElements?.let { getJsonObjectSafe(it, "firstname") }
        return if (translated != null) {
            val translatedSubElements = getJsonObjectSafe(translated, "subelements", subElements)
            // translatedSubElements is null only when both the translated and the base subelements
            // are missing. lastNameTr then stays null, and the reader uses the base value alone.
            val lastNameTr = translatedSubElements?.let { getJsonObjectSafe(translatedSubElements, "lastname", lastName) }
            val firstNameTr = translatedSubElements?.let { getJsonObjectSafe(translatedSubElements, "firstname", firstName) }
            NameSubElements(
                lastName = LastName(getStringSafeOrEmpty("placeholder", lastName, lastNameTr)),
                firstName = FirstName(getStringSafeOrEmpty("placeholder", firstName, firstNameTr))
            )
        } else {
            NameSubElements(
                lastName = LastName(getStringSafeOrEmpty("placeholder", lastName)),
                firstName = FirstName(getStringSafeOrEmpty("placeholder", firstName))
            )
        }
    }

    /**
     * Builds a radio button block, with main options from properties.elements and extra options
     * from properties.elements_extra. With a translation it also builds a values list that pairs
     * each key with its base label and its shown label. It adds one entry per extra option, whose
     * id is the extra key plus one. Display lists are shuffled or sorted by key text according to
     * randomize, and the values list is sorted by id text.
     */
    private fun provideCustomRadioButtonLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            val elements = getJsonObjectSafe(properties, "elements")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElements =
                    translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                val valuesList = arrayListOf<Values>()
                elementsData?.forEach {
                    val elementsDataCurrent = getJsonObjectSafe(elements, it)
                    // Takes the translated entry for this key, or the base entry when the
                    // translation lacks it; it is null only when there are no translated elements.
                    val elementsDataForLabel: JSONObject? = if (translatedElements !=  null) {
                        try { translatedElements.getJSONObject(it) } catch (e: Exception) { elements?.getJSONObject(it) }
                    } else { null }
                    // The icon is read from the base entry and may be null, while the label comes
                    // from the translated source.
                    itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label"),
                        icon = getStringSafeOrNull(elementsDataCurrent, "icon")
                    ))
                    valuesList.add(Values(
                        id = it,
                        value = getStringSafeOrEmpty(elementsDataCurrent, "label"),
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label")
                    ))
                }


                val optionsExtraList = arrayListOf<Element>()
                // elements_extra is optional; a missing or non-object value leaves no extra
                // options.
                val elementsExtra = try { if (properties != null) properties.getJSONObject("elements_extra") else null } catch (e: java.lang.Exception) { null }
                // Translated extras are looked up inside the translated elements object.
                val translatedElementsExtra: JSONObject? = if (translatedElements != null) {
                    try { translatedElements.getJSONObject("elements_extra") } catch (e: Exception) { null }
                } else { null }

                val elementsDataForLabelExtra = elementsExtra?.keys()
                if (elementsDataForLabelExtra != null) {
                    while (elementsDataForLabelExtra.hasNext()) {
                        val value = elementsDataForLabelExtra.next()
                        val elementsData = getJsonObjectSafe(elementsExtra, value)
                        val translatedDataLabels: JSONObject? = if (translatedElementsExtra !=  null) {
                            // When a translated extra lacks this key, the lookup falls back to the
                            // base elementsExtra object.
                            try { translatedElementsExtra.getJSONObject(value) } catch (e: Exception) { elementsExtra?.getJSONObject(value) }
                        } else  { null }
                        // Both stay null when there is no translated extras object, so such extras
                        // reach the display list without a label or placeholder.
                        val placeHolderData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "placeholder") else null
                        val labelData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "label") else null
                        optionsExtraList.add(Element(value, labelData, placeholder = placeHolderData))
                        // Extra entries get the id key + 1 as text, so extra key "0" becomes "1"
                        // and key "4" becomes "5". A key that is not an integer makes toInt throw,
                        // which fails the whole form through invoke's catch.
                        valuesList.add(Values(
                            id =  (value.toInt()+1).toString(),
                            value = getStringSafeOrEmpty(elementsData,"label"),
                            label = getStringSafeOrEmpty(translatedDataLabels,"label")
                        ))
                    }
                }
                // Main and extra entries are merged into one list by this text sort, so ids "1",
                // "2", "10" end up ordered "1", "10", "2".
                if (valuesList.size > 1) valuesList.sortBy { it.id }

                if (getBooleanSafe(properties, "randomize")) {
                    itemsList.shuffle()
                    optionsExtraList.shuffle()
                }
                else {
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                    if (optionsExtraList.size > 1) optionsExtraList.sortBy { it.index }
                }

                return LayoutProperties(
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                    hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                    optionExtra = getBooleanSafe(properties, "option_extra"),
                    extraElements = if (optionsExtraList.isEmpty()) null else optionsExtraList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    values = valuesList
                )
            } else {
                // Untranslated branch: options come from base entries, with empty text for missing
                // labels and icons, and no values list is built.
                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                elementsData?.forEach {
                    val data = getJsonObjectSafe(elements, it)
                    itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(data,"label"),
                        icon = getStringSafeOrEmpty(data, "icon")
                    ))
                }

                val optionsExtraList = arrayListOf<Element>()
                // Reads elements_extra the same optional way as above, and each extra takes its
                // label and placeholder from its own base entry.
                val elementsExtra = try { if (properties != null) properties.getJSONObject("elements_extra") else null } catch (e: java.lang.Exception) { null }
                val elementsDataForLabelExtra = elementsExtra?.keys()
                if (elementsDataForLabelExtra != null) {
                    while (elementsDataForLabelExtra.hasNext()) {
                        val value = elementsDataForLabelExtra.next()
                        val translatedDataLabels = getJsonObjectSafe(elementsExtra, value)
                        val placeHolderData = getStringSafeOrEmpty(translatedDataLabels, "placeholder")
                        val labelData = getStringSafeOrEmpty(translatedDataLabels, "label")
                        optionsExtraList.add(Element(value, labelData, placeholder = placeHolderData))
                    }
                }

                if (getBooleanSafe(properties, "randomize")) {
                    itemsList.shuffle()
                    optionsExtraList.shuffle()
                }
                else {
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                    if (optionsExtraList.size > 1) optionsExtraList.sortBy { it.index }
                }

                return LayoutProperties(
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                    hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                    optionExtra = getBooleanSafe(properties, "option_extra"),
                    extraElements = if (optionsExtraList.isEmpty()) null else optionsExtraList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }
        }

    /**
     * Builds a customer effort score block. The translated branch builds display elements and a
     * values list, both sorted by key text and not shuffled. The untranslated branch parses the
     * keys as integers and orders them numerically. The legend is translated as in the other
     * rating blocks.
     */
    private fun provideCustomerEffortScoreLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            val elements = getJsonObjectSafe(properties, "elements")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElementsData =
                    translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
                val itemsList = arrayListOf<Element>()
                val valuesList = arrayListOf<Values>()
                elements?.keys()?.forEach {
                    val elementsData = getJsonObjectSafe(elements, it)
                    val elementsDataForLabel = if (translatedElementsData !=  null) {
                        try { translatedElementsData.getJSONObject(it) } catch (e: Exception) { elements?.getJSONObject(it) }
                    } else  { null }
                    // getString is not guarded: a chosen entry without a label throws and ends the
                    // whole call in FormData.Error. A null source gives an empty label.
                    val label = if (elementsDataForLabel != null) elementsDataForLabel.getString("label") else null
                    itemsList.add(Element(it, label ?: ""))
                    valuesList.add(Values(
                        id =  it,
                        value = getStringSafeOrEmpty(elementsData,"label"),
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label")
                    ))
                }

                if (itemsList.size > 1) itemsList.sortBy { it.index }
                if (valuesList.size > 1) valuesList.sortBy { it.id }

                // The translated branch reads type untrimmed and null when missing, while the
                // untranslated branch reads it trimmed and empty when missing.
                return LayoutProperties(
                    type = getStringSafeOrNull(properties, "type"),
                    required = getBooleanSafe(properties, "required"),
                    legend = getLegendObject(properties, translatedProperties),
                    reverseScore = getBooleanSafe(properties, "reverseScore"),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    elements = itemsList,
                    values = valuesList
                )
            } else {
                val itemsList = arrayListOf<Element>()
                // Keys are converted to Int and sorted numerically, so "1", "10", "2" become 1, 2,
                // 10. A non-numeric key throws NumberFormatException and fails the form.
                val orderedKeys = arrayListOf<Int>()
                elements?.keys()?.forEach { orderedKeys.add(it.toInt()) }
                orderedKeys.sort()
                orderedKeys.forEach {
                    val data = getJsonObjectSafe(elements, it.toString())
                    // Element ids and label lookups use the text of the parsed integer.
                    itemsList.add(Element(it.toString(), getStringSafeOrEmpty(data, "label")))
                }

                return LayoutProperties(
                    type = getStringSafeOrEmpty(properties, "type"),
                    required = getBooleanSafe(properties, "required"),
                    legend = try { getLegendObject(properties) } catch (e: Exception) { null },
                    reverseScore = getBooleanSafe(properties, "reverseScore"),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    elements = itemsList
                )
            }

        }

    /**
     * Builds a dropdown block with main options and optional extra options from
     * properties.elements_extra. In the translated branch it also builds a values list, where
     * extras are added with id key + 1. The block-level placeholder prefers the translated
     * properties. Display lists are shuffled or sorted by key text depending on randomize.
     */
    private fun provideDropdownProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json, "properties")
            val elements = getJsonObjectSafe(properties, "elements")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElements =
                    translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
                val valuesList = arrayListOf<Values>()

                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                elementsData?.forEach {
                    val elementsDataCurrent: JSONObject? = getJsonObjectSafe(elements, it)
                    val elementsDataForLabel: JSONObject? = if (translatedElements !=  null) {
                        try { translatedElements.getJSONObject(it) } catch (e: Exception) { getJsonObjectSafe(elements, it) }
                    } else { null }
                    // An entry without a label throws here and fails the whole form, while a null
                    // source gives an empty label.
                    val label = if (elementsDataForLabel != null) elementsDataForLabel.getString("label") else null
                    itemsList.add(Element(index = it, label = label ?: ""))
                    valuesList.add(Values(
                        id =  it,
                        value = getStringSafeOrEmpty(elementsDataCurrent, "label"),
                        label = getStringSafeOrEmpty(elementsDataForLabel,"label")
                    ))
                }

                val optionsExtraList = arrayListOf<Element>()
                val elementsExtra = try { if (properties != null) properties.getJSONObject("elements_extra") else null } catch (e: java.lang.Exception) { null }
                val translatedElementsExtra: JSONObject? = if (translatedElements !=  null) {
                    try { translatedElements.getJSONObject("elements_extra") } catch (e: Exception) { null }
                } else { null }
                val elementsDataForLabelExtra = elementsExtra?.keys()
                if (elementsDataForLabelExtra != null) {
                    while (elementsDataForLabelExtra.hasNext()) {
                        val value = elementsDataForLabelExtra.next()
                        val elementsDataExtra = getJsonObjectSafe(elementsExtra, value)
                        val translatedDataLabels = if (translatedElementsExtra !=  null) {
                            try { translatedElementsExtra.getJSONObject(value) } catch (e: Exception) { elementsExtra?.getJSONObject(value) }
                        } else  { null }
                        val placeHolderData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "placeholder") else null
                        val labelData = if (translatedDataLabels != null) getStringSafeOrNull(translatedDataLabels, "label") else null
                        optionsExtraList.add(Element(value, labelData, placeholder = placeHolderData))
                        // As in the radio button builder, extra key "2" gives value id "3", and a
                        // non-integer key throws.
                        valuesList.add(Values(
                            id =  (value.toInt()+1).toString(),
                            value = getStringSafeOrEmpty(elementsDataExtra,"label"),
                            label = getStringSafeOrEmpty(translatedDataLabels,"label")
                        ))
                    }
                }

                if (valuesList.size > 1) valuesList.sortBy { it.id }

                if (getBooleanSafe(properties, "randomize")) {
                    itemsList.shuffle()
                    optionsExtraList.shuffle()
                }
                else {
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                    if (optionsExtraList.size > 1) optionsExtraList.sortBy { it.index }
                }

                // placeholder comes from the translated properties, else the base properties, else
                // empty text.
                return LayoutProperties(
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    optionExtra = getBooleanSafe(properties, "option_extra"),
                    placeholder = getStringSafeOrEmpty("placeholder", properties, translatedProperties),
                    extraElements = if (optionsExtraList.isEmpty()) null else optionsExtraList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    values = valuesList
                )
            } else {
                // Untranslated branch: it reads only labels for main options, then builds extras
                // with empty text for a missing label or placeholder.
                val itemsList = arrayListOf<Element>()
                elements?.keys()?.forEach { itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(getJsonObjectSafe(elements, it),"label"))
                    )
                }

                val optionsExtraList = arrayListOf<Element>()
                val elementsExtra = try { if (properties != null) properties.getJSONObject("elements_extra") else null } catch (e: java.lang.Exception) { null }
                val elementsDataForLabelExtra = elementsExtra?.keys()
                if (elementsDataForLabelExtra != null) {
                    while (elementsDataForLabelExtra.hasNext()) {
                        val value = elementsDataForLabelExtra.next()
                        val translatedDataLabels = getJsonObjectSafe(elementsExtra, value)
                        val placeHolderData = getStringSafeOrEmpty(translatedDataLabels, "placeholder")
                        val labelData = getStringSafeOrEmpty(translatedDataLabels, "label")
                        optionsExtraList.add(Element(value, labelData, placeholder = placeHolderData))
                    }
                }

                if (getBooleanSafe(properties, "randomize")) {
                    itemsList.shuffle()
                    optionsExtraList.shuffle()
                }
                else {
                    if (itemsList.size > 1) itemsList.sortBy { it.index }
                    if (optionsExtraList.size > 1) optionsExtraList.sortBy { it.index }
                }

                return LayoutProperties(
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    optionExtra = getBooleanSafe(properties, "option_extra"),
                    placeholder = getStringSafeOrEmpty(properties, "placeholder"),
                    extraElements = if (optionsExtraList.isEmpty()) null else optionsExtraList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }

        }

    /**
     * Builds the form header fields description, name and title. For default_lang it copies the
     * stored stream properties. Otherwise it takes translation[key], or the whole form's JSON when
     * the translation lacks that key, and reads its properties, or the stored stream properties
     * when absent. It parses them into StreamProperties and falls back per field to the stored
     * value. Example: a translation whose properties hold only title gives a translated title with
     * the stored name and description.
     */
    private fun provideFormObject(form: Form, key: String) : com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Form =
        if (key != "default_lang") {
            // toJson turns a null translation into an empty object, so the lookup below falls back
            // to the form JSON instead of failing.
            val jsonTranslation = form.streamProperties?.translation.toJson()
            val jsonForm = form.toJson()
            val properties = getJsonObjectSafe(jsonTranslation, key, jsonForm)
            val streamProps = (properties?.let { getJsonObjectSafe(it, "properties", form.streamProperties.toJson()) })
                .toGson(StreamProperties::class.java)
            com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Form(
                description= streamProps.description?:form.streamProperties?.description,
                name= streamProps.name?:form.streamProperties?.name,
                title= streamProps.title?:form.streamProperties?.title
            )
        } else {
            // default_lang copies the stored values directly.
            com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Form(
                description = form.streamProperties?.description,
                name = form.streamProperties?.name,
                title = form.streamProperties?.title
            )
        }

    /**
     * Builds a goal completion rate block. Labels use the translated entry or the base entry,
     * while value and icon come from the base entry. Those two are null when absent in the
     * translated branch and empty text in the untranslated branch. Items are sorted by key text
     * and not shuffled.
     */
    private fun provideGoalCompletionRateLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
        val properties = getJsonObjectSafe(json,"properties")
        val elements = getJsonObjectSafe(properties, "elements")
        if (translated != null) {
            val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
            val translatedElements =
                translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
            val itemsList = arrayListOf<Element>()
            elements?.keys()?.forEach {
                val singleElement = getJsonObjectSafe(elements, it)
                val elementLabel: JSONObject? = if (translatedElements !=  null) {
                    try { translatedElements.getJSONObject(it) } catch (e: Exception) { elements?.getJSONObject(it) }
                } else { null }
                val label = getStringSafeOrEmpty(elementLabel, "label")
                val value = getStringSafeOrNull(singleElement, "value")
                val icon = getStringSafeOrNull(singleElement, "icon")

                itemsList.add(Element(it, label, icon, value))
            }
            if (itemsList.size > 1) itemsList.sortBy { it.index }

            return LayoutProperties(
                required = getBooleanSafe(properties, "required"),
                reverseScore = getBooleanSafe(properties, "reverseScore"),
                hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                elements = itemsList
            )
        } else {
            val itemsList = arrayListOf<Element>()
            elements?.keys()?.forEach {
                val singleElement = getJsonObjectSafe(elements, it)
                val label = getStringSafeOrEmpty(singleElement, "label")
                val value = getStringSafeOrEmpty(singleElement, "value")
                val icon = getStringSafeOrEmpty(singleElement, "icon")
                itemsList.add(Element(it, label, icon, value))
            }
            if (itemsList.size > 1) itemsList.sortBy { it.index }
            return LayoutProperties(
                required = getBooleanSafe(properties, "required"),
                reverseScore = getBooleanSafe(properties, "reverseScore"),
                hideSelectedCheck = getBooleanSafe(properties, "hideSelectedCheck"),
                hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                elements = itemsList
            )
        }
    }

    /**
     * Builds the language list for the toggle from translation.toggleOptions. When that object is
     * missing it returns an empty list with no default entry. When it is present the list starts
     * with a default_lang entry, followed by one entry per option in key iteration order. If any
     * option is not an object the whole result becomes empty. Example: toggleOptions {"fr":
     * {"value": "fr", "label": "French"}} gives default_lang then fr, with countrycode null.
     */
    private fun provideLanguages(form: Form): List<Language> {
        // toJson gives an empty object for a null translation, so getJSONObject below throws and
        // the empty list is returned.
        val translation = form.streamProperties?.translation.toJson()

        val rawLanguages = try {
            translation.getJSONObject("toggleOptions")
        } catch (e: Exception) { return listOf() }
        // making sure to always have a default language
        val languages = mutableListOf(Language("default_lang", "Default language", ""))
        // Keys come in the JSON object's iteration order, which sets the order of the toggle
        // entries after the default one.
        rawLanguages.keys().forEach { lang ->
            val language = try {
                rawLanguages.getJSONObject(lang)
            } catch (e: Exception) { return listOf() }
            languages.add(Language(
                value = getStringSafeOrNull(language, "value"),
                label = getStringSafeOrNull(language, "label"),
                countrycode = getStringSafeOrNull(language, "countrycode")
            ))
        }
        return languages
    }

    /**
     * Builds a link block. In the translated branch only description and plaintext use the
     * translation. The link type, href, protocol, function and link text come from the base
     * properties, untrimmed and null when missing. The untranslated branch reads the same keys
     * trimmed, with empty text for missing values.
     */
    private fun provideLinkComponentProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
        val properties = getJsonObjectSafe(json,"properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    linkType = getStringSafeOrNull(properties,"linktype"),
                    hyperLinkHref = getStringSafeOrNull(properties,"hyperlinkhref"),
                    description = getStringSafeOrEmpty("description", properties, translatedProperties),
                    plaintext = getStringSafeOrEmpty("plaintext",properties, translatedProperties),
                    hyperLinkProtocol = getStringSafeOrNull(properties,"hyperlinkprotocol"),
                    linkTypeFunction = getStringSafeOrNull(properties,"linktype_function"),
                    hyperLinkText = getStringSafeOrNull(properties,"hyperlinktext"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons")
                )
            } else {
                return LayoutProperties(
                    showAsButton = getBooleanSafe(properties,"show_as_buttons"),
                    linkType = getStringSafeOrEmpty(properties, "linktype"),
                    hyperLinkHref = getStringSafeOrEmpty(properties,"hyperlinkhref"),
                    description = getStringSafeOrEmpty(properties,"description"),
                    plaintext = getStringSafeOrEmpty(properties,"plaintext"),
                    hyperLinkProtocol = getStringSafeOrEmpty(properties,"hyperlinkprotocol"),
                    linkTypeFunction = getStringSafeOrEmpty(properties,"linktype_function"),
                    hyperLinkText = getStringSafeOrEmpty(properties,"hyperlinktext"),
                    hideOnInit = getBooleanSafe(properties,"hide_on_init"),
                )
            }

        }


    /**
     * Multimedia blocks take no translation, and each media field is trimmed text or empty text.
     */
    private fun provideMultiMediaProperties(json: JSONObject?): LayoutProperties {
        val properties = getJsonObjectSafe(json,"properties")
        return LayoutProperties(
            mediaWidth = getStringSafeOrEmpty(properties, "media_width"),
            reactMedia = getStringSafeOrEmpty(properties, "react_media"),
            mediaSize = getStringSafeOrEmpty(properties, "media_size"),
            mediaType = getStringSafeOrEmpty(properties, "mediatype"),
            mediaAlign = getStringSafeOrEmpty(properties, "media_align"),
            mediaHeight = getStringSafeOrEmpty(properties, "media_height"),
            location = getStringSafeOrEmpty(properties, "location"),
            hideOnInit = getBooleanSafe(properties, "hide_on_init")
        )
    }

    /**
     * Net promoter score blocks translate only the legend; the flags come from the base
     * properties.
     */
    private fun provideNetPromoterScoreLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json, "properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    legend = getLegendObject(properties, translatedProperties),
                    required = getBooleanSafe(properties, "required"),
                    reverseScore = getBooleanSafe(properties, "reverseScore"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                return LayoutProperties(
                    legend = getLegendObject(properties),
                    required = getBooleanSafe(properties, "required"),
                    reverseScore = getBooleanSafe(properties, "reverseScore"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }
    }

    /**
     * Returns the next-button caption of a page break: translated text, then base text, then empty
     * text. It is not null despite the return type.
     */
    private fun provideNextLabelOnPageBreaker(
        json: JSONObject?,
        translated: JSONObject? = null
    ): String? {
            val properties = getJsonObjectSafe(json,"properties")
            return if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                getStringSafeOrEmpty("nextLabel", properties, translatedProperties)
            } else {
                getStringSafeOrEmpty(properties, "nextLabel")
            }
        }

    /**
     * Numeric rating: scale is 0 when missing and null only when there are no properties. The
     * translated properties here have no base fallback, but when they are null getLegendObject
     * takes its untranslated path.
     */
    private fun provideNumericRatingProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties")
                return LayoutProperties(
                    scale = if (properties != null) getIntegerSafe(properties, "scale") else null,
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties, translatedProperties),
                    includeZero = getBooleanSafe(properties, "includeZero"),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                return LayoutProperties(
                    scale = if (properties != null) getIntegerSafe(properties, "scale") else null,
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties),
                    includeZero = getBooleanSafe(properties, "includeZero"),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }

        }
    /**
     * Reads properties.autopost, which is false when absent.
     */
    private fun providePageBreakerAutoPost(json: JSONObject?): Boolean {
        val properties = getJsonObjectSafe(json,"properties")
        return getBooleanSafe(properties, "autopost")
    }

    /**
     * Reads the description shown under a section break, translated text first.
     */
    private fun providePageStarterDescription(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            return if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                 LayoutProperties(
                    description = getStringSafeOrEmpty("description", properties, translatedProperties),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                 LayoutProperties(
                    description = getStringSafeOrEmpty(properties, "description"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }
        }

    /**
     * Reads a placeholder that may be a boolean or text. A boolean in translated yields null from
     * this first part, and a boolean in the base yields null even when the translation holds text.
     * Otherwise the translated text is returned untrimmed, or else the base text trimmed, or else
     * empty text. Example: translated {"placeholder": false} with base {"placeholder": "Type
     * here"} gives null first, then the final block returns "Type here". Since getBoolean accepts
     * the strings true and false, a placeholder written as that text also counts as a boolean.
     */
    private fun providePlaceholder(
        json: JSONObject?,
        translated: JSONObject? = null
    ): String? {
            // A missing properties object means there is no placeholder at all.
            if (json == null) return null
            if (translated != null) {
                val firstTake = try {
                    translated.getBoolean("placeholder")
                    null
                } catch (e: Exception) {
                    try {
                        json.getBoolean("placeholder")
                        null
                    } catch (e: Exception) { // then we try to fetch it as String
                        try {
                            translated.getString("placeholder")
                        } catch (e: Exception) {
                            getStringSafeOrEmpty(json, "placeholder")
                        }
                    }
                }
                // firstTake is null only after a boolean was found, and the base reading below
                // then decides the result.
                if (firstTake != null) return firstTake
            }
            return try {
                json.getBoolean("placeholder")
                null
            } catch (e: Exception) { // then we try to fetch it as String
                try {
                    getStringSafeOrEmpty(json, "placeholder")
                } catch (e: Exception) {
                    null
                }
            }
        }

    /**
     * Reads the previous-button caption with the same lookup as the next label.
     */
    private fun providePrevLabelOnPageBreaker(
        json: JSONObject?,
        translated: JSONObject? = null
    ): String? {
            val properties = getJsonObjectSafe(json,"properties")
            return if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                getStringSafeOrEmpty("prevLabel", properties, translatedProperties)
            } else {
                getStringSafeOrEmpty(properties, "prevLabel")
            }
        }

    /**
     * Screenshot block: the description and the two button captions prefer the translation. Each
     * caption gets a fixed leading character and a space, added even when the caption itself is
     * empty.
     */
    private fun provideScreenShotLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json, "properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    allowUpload = getBooleanSafe(properties, "allow_upload"),
                    description = getStringSafeOrEmpty("description", properties, translatedProperties),
                    pickLabel = "\uf03e " + getStringSafeOrEmpty("pickLabel", properties, translatedProperties),
                    undoLabel = "\uf0e2 " + getStringSafeOrEmpty("undoLabel", properties, translatedProperties),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    allowUpload = getBooleanSafe(properties, "allow_upload"),
                    description = getStringSafeOrEmpty(properties, "description"),
                    pickLabel = "\uf03e " + getStringSafeOrEmpty(properties, "pickLabel"),
                    undoLabel = "\uf0e2 " + getStringSafeOrEmpty(properties, "undoLabel"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }
        }

    /**
     * Single-line input: the placeholder comes from providePlaceholder and the value is translated
     * first. The input format is read from the base format key through InputFormats.map, and it is
     * null when missing or unmapped.
     */
    private fun provideSingleLineInputLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json, "properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    placeholder = providePlaceholder(properties, translatedProperties),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    value = getStringSafeOrEmpty("value", properties, translatedProperties),
                    inputFormats = try {
                        InputFormats.map[properties?.getString("format")]
                    } catch (e: Exception) { null }
                )
            } else {
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    placeholder = providePlaceholder(properties),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    value = getStringSafeOrEmpty(properties, "value"),
                    inputFormats = try { InputFormats.map[properties?.getString("format")] } catch (e: Exception) { null }
                )
            }
        }

    /**
     * Smiley rating: the faces are listed under properties.emoji. The translated branch builds
     * faces whose labels come from the translated entry or the base entry, null when that read
     * fails. It also builds a values list sorted by key text, while the faces keep the key
     * iteration order. The untranslated branch builds faces with trimmed base labels and no
     * values.
     */
    private fun provideSmileyRatingLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            // Smiley faces are stored under emoji rather than elements.
            val elements = getJsonObjectSafe(properties,"emoji")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElements =
                    translatedProperties?.let { getJsonObjectSafe(it, "emoji", elements) }

                val itemsList = arrayListOf<Element>()
                val valuesList = arrayListOf<Values>()
                val elementsData = elements?.keys()
                if (elementsData != null) {
                    while(elementsData.hasNext()) {
                        val value = elementsData.next() // keys of the json represent the values
                        val elementsDataCurrent = getJsonObjectSafe(elements, value)
                        val elementsDataForLabel: JSONObject? = if (translatedElements !=  null) {
                            try { translatedElements.getJSONObject(value) } catch (e: Exception) { elements?.getJSONObject(value) }
                        } else { null }
                        itemsList.add(Element(
                            index = value,
                            label = try { elementsDataForLabel?.getString("label") } catch (e: Exception) { null }
                        ))
                        valuesList.add(Values(
                            id =  value,
                            value = getStringSafeOrEmpty(elementsDataCurrent, "label"),
                            label = getStringSafeOrEmpty(elementsDataForLabel,"label")
                        ))
                    }
                }

                if (valuesList.size > 1) valuesList.sortBy { it.id }
                return LayoutProperties(
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties, translatedProperties),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    emoji = itemsList,
                    values = valuesList
                )
            } else {
                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                if (elementsData != null) {
                    while(elementsData.hasNext()) {
                        val value = elementsData.next()
                        val elementsDataTest = getJsonObjectSafe(elements, value)
                        itemsList.add(Element(
                            index = value,
                            label = getStringSafeOrEmpty(elementsDataTest, "label")
                        ))
                    }
                }

                return LayoutProperties(
                    type = getStringSafeOrEmpty(properties, "type"),
                    legend = getLegendObject(properties),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    emoji = itemsList
                )
            }

        }

    /**
     * Star rating: stars come from properties.elements in key iteration order, with no sorting or
     * shuffling. In the translated branch a label is read with get, which throws when the chosen
     * entry lacks a label and so fails the whole form; any other value is turned into text. In the
     * untranslated branch several fields are null when the block has no properties.
     */
    private fun provideStarRatingLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            val elements = if (properties != null) getJsonObjectSafe(properties,"elements") else null
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElements =
                    translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }

                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                if (elementsData != null) {
                    while(elementsData.hasNext()) {
                        val value = elementsData.next() // keys of the json represent the values
                        val dataLabel: JSONObject? = if (translatedElements !=  null) {
                            try { translatedElements.getJSONObject(value) } catch (e: Exception) { elements?.getJSONObject(value) }
                        } else { null }
                        itemsList.add(Element(
                            index = value,
                            label = dataLabel?.get("label").toString()
                        ))
                    }
                }

                return LayoutProperties(
                    scale = if (properties != null) getIntegerSafe(properties, "scale") else null,
                    type = if (properties != null) getStringSafeOrEmpty(properties, "type") else null,
                    legend = getLegendObject(properties, translatedProperties),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    elements = itemsList,
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                val itemsList = arrayListOf<Element>()
                val elementsData = elements?.keys()
                if (elementsData != null) {
                    while(elementsData.hasNext()) {
                        val value = elementsData.next()
                        val data = if (elements != null) getJsonObjectSafe(elements,value) else null
                        itemsList.add(Element(
                            index = value,
                            label = if (data != null) getStringSafeOrEmpty(data, "label") else null
                        ))
                    }
                }
                return LayoutProperties(
                    scale = if (properties != null) getIntegerSafe(properties, "scale") else null,
                    type = if (properties != null) getStringSafeOrEmpty(properties, "type") else null,
                    legend = try { getLegendObject(properties) } catch (e: Exception) { null },
                    showCaptions = if (properties != null) getBooleanSafe(properties, "showCaptions") else null,
                    elements = itemsList,
                    required = if (properties != null) getBooleanSafe(properties, "required") else null,
                    hideOnInit = if (properties != null) getBooleanSafe(properties, "hide_on_init") else null
                )
            }
        }

    /**
     * Returns the stream properties for the chosen language, and for default_lang it returns the
     * stored object as is. Otherwise translation[key], or the form JSON when that key is missing,
     * supplies properties, or the stored stream properties when absent. The result is parsed whole
     * with Gson. Unlike provideFormObject there is no per-field fallback, so fields missing from
     * the translated properties stay as Gson leaves them.
     */
    private fun provideStreamProperties(
        form: Form?,
        key: String,
    ) : StreamProperties? = if (key != "default_lang") {
            getJsonObjectSafe(form?.streamProperties?.translation.toJson(), key, form.toJson())?.let { getJsonObjectSafe(it, "properties",
                form?.streamProperties.toJson()
            ) }.toGson(StreamProperties::class.java)
        } else form?.streamProperties


    /**
     * Text area: handles placeholder and value as the single-line input does, without an input
     * format.
     */
    private fun provideTextAreaProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    placeholder = providePlaceholder(properties, translatedProperties),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    value = getStringSafeOrEmpty("value", properties, translatedProperties)
                )
            } else {
                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    hideOnInit = getBooleanSafe(properties, "hide_on_init"),
                    placeholder = providePlaceholder(properties),
                    value = getStringSafeOrEmpty(properties, "value")
                )
            }

        }

    /**
     * Parses the stored text JSON with the Gson instance from AuthorizationHelper; a form without
     * text gives null.
     */
    private fun provideTextObject(form: Form): Text? {
        val text = form.text ?: return null
        return AuthorizationHelper.provideGson().fromJson(text, Text::class.java)
    }

    /**
     * Thumbs block: label, icon and value are each read from the translated entry first, and from
     * the base entry when that read throws. A null source gives null with no base fallback. Items
     * are sorted by key text, and randomize is not read.
     */
    private fun provideThumbsLayoutProperties(
        json: JSONObject?,
        translated: JSONObject? = null
    ): LayoutProperties {
            val properties = getJsonObjectSafe(json,"properties")
            val elements = getJsonObjectSafe(properties,"elements")
            if (translated != null) {
                val translatedProperties = getJsonObjectSafe(translated, "properties", properties)
                val translatedElements =
                    translatedProperties?.let { getJsonObjectSafe(it, "elements", elements) }
                val itemsList = arrayListOf<Element>()
                elements?.keys()?.forEach {
                    val elementsData = getJsonObjectSafe(elements, it)
                    val elementsDataForLabel: JSONObject? = if (translatedElements !=  null) {
                        try { translatedElements.getJSONObject(it) } catch (e: Exception) { elements?.getJSONObject(it) }
                    } else { null }
                    // Items are built here unsorted and ordered after the loop.
                    itemsList.add(Element(
                        index = it,
                        label = try { elementsDataForLabel?.getString("label") } catch (e: Exception) { getStringSafeOrNull(elementsData, "label") },
                        icon = try { elementsDataForLabel?.getString("icon") } catch (e: Exception) { getStringSafeOrNull(elementsData, "icon") },
                        value = try { elementsDataForLabel?.getString("value") } catch (e: Exception) { getStringSafeOrNull(elementsData, "value") }
                    ))
                }
                if (itemsList.size > 1) itemsList.sortBy { it.index }

                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                    elements = itemsList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            } else {
                val itemsList = arrayListOf<Element>()
                elements?.keys()?.forEach {
                    val elementsData = getJsonObjectSafe(elements, it)
                    itemsList.add(Element(
                        index = it,
                        label = getStringSafeOrEmpty(elementsData, "label"),
                        icon = getStringSafeOrEmpty(elementsData, "icon"),
                        value = getStringSafeOrEmpty(elementsData, "value")
                    ))
                }
                if (itemsList.size > 1) itemsList.sortBy { it.index }

                return LayoutProperties(
                    required = getBooleanSafe(properties, "required"),
                    showCaptions = getBooleanSafe(properties, "showCaptions"),
                    showAsButton = getBooleanSafe(properties, "show_as_buttons"),
                    elements = itemsList,
                    hideOnInit = getBooleanSafe(properties, "hide_on_init")
                )
            }
        }

    /**
     * Lists the option texts of a contact title field in the key iteration order of the base
     * options. With a translation, each text comes from the translated options, or from the base
     * options when the translation has none. A key missing from the translated options gives empty
     * text.
     */
    private fun provideTitleOptionsList(
        json: JSONObject?,
        translated: JSONObject? = null
    ): List<String> {
            val jsonOptions = getJsonObjectSafe(json,"options")
            if (translated != null) {
                val translatedOptions = getJsonObjectSafe(translated, "options", jsonOptions)
                val options = mutableListOf<String>()
                // Iterates the base keys, so option order and count follow the base options even
                // when a translation exists.
                jsonOptions?.keys()?.forEach { options.add(getStringSafeOrEmpty(translatedOptions, it)) }
                return options
            } else {
                val options = mutableListOf<String>()
                jsonOptions?.keys()?.forEach { options.add(getStringSafeOrEmpty(jsonOptions, it)) }
                return options
            }
        }

    /**
     * Builds the end-of-form and button texts for a language. translation[key], or the form JSON
     * if absent, provides a text object, or the stored text if that is absent. Each field is taken
     * from that object and falls back to the stored text when null.
     */
    private fun provideTranslatedTextObject(
        form: Form,
        key: String
    ): Text {
            val translatedRawText = getJsonObjectSafe(form.streamProperties?.translation.toJson(), key, form.toJson())
            val rawTextData: String = form.text?:""
            // The stored text is parsed first, so its JSON can serve as the fallback text object
            // on the next line.
            val textOriginalData = AuthorizationHelper.provideGson().fromJson(rawTextData, Text::class.java)
            // The translated text object falls back to the stored text's JSON when the translated
            // entry has no text.
            val translatedTextData = translatedRawText?.let { getJsonObjectSafe(it, "text", textOriginalData.toJson()) }.toGson(Text::class.java)
            // Round-tripping the stored text through the file's JSON helpers gives a second Text,
            // used for the field-by-field fallback.
            val oldTextData = textOriginalData.toJson().toGson(Text::class.java)

            return Text(
                btnLastBackText = translatedTextData.btnLastBackText?:oldTextData.btnLastBackText,
                btnOpenText = translatedTextData.btnOpenText?:oldTextData.btnOpenText,
                btnSubmitText = translatedTextData.btnSubmitText?:oldTextData.btnSubmitText,
                lastPageHeaderText = translatedTextData.lastPageHeaderText?:oldTextData.lastPageHeaderText,
                lastPageTitle = translatedTextData.lastPageTitle?:oldTextData.lastPageTitle,
                restartButtonText = translatedTextData.restartButtonText?:oldTextData.restartButtonText,
                screenCaptureHint = translatedTextData.screenCaptureHint?:oldTextData.screenCaptureHint,
                screenCaptureSelected = translatedTextData.screenCaptureSelected?:oldTextData.screenCaptureSelected,
                screenCaptureText = translatedTextData.screenCaptureText?:oldTextData.screenCaptureText,
                screenCaptureTouchBtnText = translatedTextData.screenCaptureTouchBtnText?:oldTextData.screenCaptureTouchBtnText,
                screenshotCheckboxLabel = translatedTextData.screenshotCheckboxLabel?:oldTextData.screenshotCheckboxLabel,
                skipText = translatedTextData.skipText?:oldTextData.skipText,
                errors = translatedTextData.errors?:oldTextData.errors,
            )
        }

    /**
     * Looks up a stored rule by form key and returns its trigger, or null when no rule exists.
     */
    private suspend fun provideTriggerType(key:String): String?{
        return dao.searchForExistingRuleIdWithFormKey(key)?.toDomain()?.trigger
    }

    /**
     * Appends layout to the current page. When it is the last layout of the form, the page is also
     * closed and stored, so content after the final page break still forms a page.
     */
    private fun setPagination(
        index: Int,
        layoutIndex: Int,
        formLayout: MutableList<Layouts>,
        layoutBuilderList: MutableList<FormDataStructure>,
        layout: Layouts
    ) {
        if (index == layoutIndex) {
            formLayout.add(layout)
            // toList copies the page before clear empties the shared buffer; storing formLayout
            // itself would leave an empty page.
            layoutBuilderList.addAll(listOf((FormDataStructure(formLayout.toList()))))
            formLayout.clear()
        } else formLayout.add(layout)
    }

    /**
     * Parses a JSONObject into type through its text form with a plain Gson instance.
     */
    private fun <T> JSONObject?.toGson(type: Class<T>) = Gson().fromJson(this.toString(), type)

    /**
     * Serializes any value with a plain Gson and parses the result again; null becomes an empty
     * object, so lookups on it fall through to their fallbacks. Gson leaves out null fields by
     * default, so those fields appear as missing keys.
     */
    private fun Any?.toJson(): JSONObject {
        return if (this == null) JSONObject() else JSONObject(Gson().toJson(this))
    }

    /**
     * Splits the flat layout list into pages. A page break closes the current page and stays as
     * its last item, and the last layout closes the final page. Example: [A, B, Break, C] gives
     * [[A, B, Break], [C]], and [A, Break] gives [[A, Break]] with no empty trailing page.
     */
    private fun transformLayoutListToLayoutsSeparatedByPageBreakers(
        layouts: List<Layouts>
    ): List<FormDataStructure> {
        val layoutBuilderList: MutableList<FormDataStructure> = mutableListOf()
        val formLayout: MutableList<Layouts> = mutableListOf()
        // This is the index of the last layout, or -1 for an empty list, so setPagination can
        // close the final page.
        val layoutIndex = layouts.size - 1

        // Page breaks are handled here. Every other layout goes through setPagination, which
        // closes the page only at the last index.
        layouts.forEachIndexed { index, layout ->
            if (layout is Layouts.PageBreak) {
                formLayout.add(layout)
                layoutBuilderList.addAll(listOf(FormDataStructure(formLayout.toList())))
                formLayout.clear()
            } else setPagination(
                index = index,
                layoutIndex = layoutIndex,
                formLayout = formLayout,
                layoutBuilderList = layoutBuilderList,
                layout = layout,
            )
        }
        // Reached only for an empty input, which yields one empty page.
        if (layoutBuilderList.isEmpty()) layoutBuilderList.add(FormDataStructure(formLayout))
        return layoutBuilderList
    }

    /**
     * Entry point. key names the stored form and the stored trigger rule, and languageKey selects
     * a translation or default_lang. Block JSON, translated block and rules are looked up per
     * layout id, and each block is built by its kind. The form-level parameters are then assembled
     * and the blocks are split into pages. A missing form, a missing block, no usable blocks or
     * any exception yields FormData.Error.
     */
    suspend operator fun invoke(
        key: String,
        languageKey: String,
    ): FormData<List<FormDataStructure>> = try {
        val loadedForm = dao.getForm(key)?.toDomain()
        if (loadedForm != null) {
            val formList = mutableListOf<Layouts>() // this list only holds the information from each layout, form level properties are built inside the formParameters

            // layout lists block ids in display order. formList keeps that order, and unknown
            // kinds are dropped without moving the rest.
            loadedForm.layout?.forEach { layout ->
                val blockJson = JSONObject(Gson().toJson(loadedForm.blocks))
                // A layout id with no block ends the whole call at once with an error, because
                // forEach is inline and return leaves invoke.
                val blocksBuilder = getJsonObjectSafe(blockJson, layout.toString()) ?: return FormData.Error(createGenericException("Block doesn't exists."))
                // data is null when the translation has no entry for languageKey or for this
                // block, and every builder then takes its untranslated branch.
                val data = getTranslatedBlock(
                    key = layout.toString(),
                    blockKey = languageKey,
                    translation = loadedForm.streamProperties?.translation
                )
                // The whole rules map is serialized again for every block. When blockRules is null
                // Gson writes the text null, which JSONObject rejects, so rulesData is null and no
                // block gets rules.
                val rulesData = try {
                    JSONObject(Gson().toJson(loadedForm.blockRules))
                } catch (e: Exception) { null }

                // typeName decides the layout kind; a missing or unknown name maps to null and the
                // block is dropped.
                when (LayoutsFilter.map[getStringSafeOrNull(blocksBuilder, "typeName")]) {
                    // Each layout takes its id from the layout entry, and reads title, typeName
                    // and tooltip through the three-argument reader, translated text first.
                    LayoutsFilter.Category -> formList.add(Layouts.Categories(
                        id = layout.toString(), // id is always equal to the map key
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideCategoriesLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())

                    ))
                    // Page breaks read no block rules, and required and isFirst are fixed to false.
                    LayoutsFilter.PageBreak -> formList.add(Layouts.PageBreak(
                        id = layout.toString(),
                        autoPost = providePageBreakerAutoPost(blocksBuilder),
                        nextLabel = provideNextLabelOnPageBreaker(blocksBuilder, data),
                        required = false,
                        isFirst = false,
                        prevLabel = providePrevLabelOnPageBreaker(blocksBuilder, data),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data)
                    ))
                    // Section breaks carry no tooltip, and required is fixed to false.
                    LayoutsFilter.SectionBreak -> formList.add(Layouts.SectionBreak(
                        id = layout.toString(),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        required = false,
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        properties = providePageStarterDescription(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))
                    // Rating blocks are split further by properties.type, and an unmatched type
                    // drops the block.
                    LayoutsFilter.Rating -> {
                        when (RatingLayoutTypes.map[getRatingType(blocksBuilder)]) {
                            RatingLayoutTypes.NumericRating -> formList.add(Layouts.NumericRating(
                                id = layout.toString(),
                                title = getStringSafeOrEmpty("title", blocksBuilder, data),
                                typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                                tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                                properties = provideNumericRatingProperties(blocksBuilder, data),
                                blockRules = provideBlockRules(rulesData, layout.toString())
                            ))
                            RatingLayoutTypes.SmileyRating -> formList.add(Layouts.SmileyRating(
                                id = layout.toString(),
                                title = getStringSafeOrEmpty("title", blocksBuilder, data),
                                typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                                tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                                properties = provideSmileyRatingLayoutProperties(blocksBuilder, data),
                                blockRules = provideBlockRules(rulesData, layout.toString())
                            ))
                            RatingLayoutTypes.BarRating -> formList.add(Layouts.BarRating(
                                id = layout.toString(),
                                title = getStringSafeOrEmpty("title", blocksBuilder, data),
                                typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                                tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                                properties = provideBarRatingLayoutProperties(blocksBuilder, data),
                                blockRules = provideBlockRules(rulesData, layout.toString())
                            ))
                            RatingLayoutTypes.StarRating -> formList.add(Layouts.StarsRating(
                                id = layout.toString(),
                                title = getStringSafeOrEmpty("title", blocksBuilder, data),
                                typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                                tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                                properties = provideStarRatingLayoutProperties(blocksBuilder, data),
                                blockRules = provideBlockRules(rulesData, layout.toString())
                            ))
                             null -> {}
                        }
                    }

                    LayoutsFilter.Textarea -> formList.add(Layouts.TextArea(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideTextAreaProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.Contact -> formList.add(Layouts.Contact(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideContactProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.Dropdown -> formList.add(Layouts.Dropdown(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideDropdownProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.NetPromoterScore -> formList.add(Layouts.NetPromoterScore(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideNetPromoterScoreLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.CustomerEffortScore -> formList.add(Layouts.CustomerEffortScore(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideCustomerEffortScoreLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.GoalCompletionRate -> formList.add(Layouts.GoalCompletionRate(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideGoalCompletionRateLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.Thumbs -> formList.add(Layouts.Thumbs(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideThumbsLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.SingleLineInput -> formList.add(Layouts.SingleLineInput(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideSingleLineInputLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.RadioButton -> formList.add(Layouts.CustomRadioButton(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideCustomRadioButtonLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.ScreenShot -> formList.add(Layouts.ScreenShot(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideScreenShotLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))

                    LayoutsFilter.CheckBox -> formList.add(Layouts.CheckBox(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        tooltip = getStringSafeOrEmpty("tooltip", blocksBuilder, data),
                        properties = provideCheckBoxLayoutProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))
                    // Link and multimedia layouts carry no tooltip, and multimedia properties
                    // ignore the translation even though its title uses it.
                    LayoutsFilter.Link -> formList.add(Layouts.Link(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        properties = provideLinkComponentProperties(blocksBuilder, data),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))
                    LayoutsFilter.Multimedia -> formList.add(Layouts.Multimedia(
                        id = layout.toString(),
                        title = getStringSafeOrEmpty("title", blocksBuilder, data),
                        typeName = getStringSafeOrEmpty("typeName", blocksBuilder, data),
                        properties = provideMultiMediaProperties(blocksBuilder),
                        blockRules = provideBlockRules(rulesData, layout.toString())
                    ))
                     null -> {}
                }
            }

            // The default language uses the stored text unchanged, which can be null.
            // errorMessage is then null as well.
            val text = if (languageKey != "default_lang") provideTranslatedTextObject(loadedForm, languageKey) else provideTextObject(loadedForm)
            // Builds the header texts for the chosen language.
            val formData = provideFormObject(loadedForm, languageKey)

            val streamProperties = provideStreamProperties(loadedForm, key = languageKey)
            // provideTriggerType is a suspending database lookup, made once per call with the form
            // key.
            val formParameters = FormParameters(
                form = formData,
                text = text,
                errorMessage = text?.errors?.required,
                streamProperties = streamProperties,
                sendOptions = loadedForm.sendOptions,
                surveyKey = loadedForm.surveyKey,
                triggerType = provideTriggerType(key),
                useToggleTranslations = provideBooleanToggleTranslation(loadedForm),
                languages = provideLanguages(loadedForm)
            )

            // The parameters are built before this check, so an empty form still runs the trigger
            // lookup before failing. formList is empty when the form has no layout ids or holds
            // only unknown kinds.
            if (formList.isEmpty()) {
                FormData.Error(createGenericException("This form does not contains any block, therefore is an empty form."))
            } else {
                // Pages are built only here, from the blocks gathered above, and the theme is
                // resolved from the custom theme and the stored theme name.
                FormData.Success(
                    data = transformLayoutListToLayoutsSeparatedByPageBreakers(formList),
                    formParameters = formParameters,
                    theme = getTheme(loadedForm.themeCustom, loadedForm.theme ?: "")
                )
            }
        } else {
            // dao found no form for key.
            FormData.Error(createGenericException("Form not found"))
        }
    } catch (e: Exception) {
        // Any exception from parsing or the database, including the unguarded reads in the
        // builders above, is printed and returned as an error; a null message becomes empty text.
        e.printStackTrace()
        FormData.Error(createGenericException(e.message ?: ""))
    }
}
