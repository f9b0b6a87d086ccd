/*
 * Defines the SDK's normalized form model: the sealed Layouts hierarchy holds one data class per
 * block kind, and FormDataStructure keeps those blocks in order. Companion maps in LayoutsFilter,
 * RatingLayoutTypes, ContactElements and InputFormats turn lowercase string keys into sealed
 * cases, so callers can branch with exhaustive `when`. No logic runs here. The only shared state
 * is those four maps, each a mutable HashMap created once with its enclosing class. A lookup with
 * an unknown key returns null.
 */
package com.oblanor.oblanor_android_sdk.domain.definitions

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Form
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Text
import com.oblanor.oblanor_android_sdk.domain.model.BlockRules
import com.oblanor.oblanor_android_sdk.domain.model.Language
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.NameSubElements

/**
 * Holds no state and has no members of its own, only nested types, so it serves as a namespace.
 * None of the nested classes is `inner`, so none needs an instance of this class.
 */
class FormNomenclatureStandardization {
    /**
     * The subclasses share no base properties. Reading even `id` therefore takes a `when` or cast
     * over the subtype. Most cases carry id, title, typeName, optional tooltip, LayoutProperties
     * and nullable BlockRules, but PageBreak, SectionBreak, Link and Multimedia depart from that
     * shape.
     */
    sealed class Layouts {
        data class Categories(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        /**
         * One of four rating layouts, along with NumericRating, SmileyRating and BarRating.
         * LayoutsFilter has a single Rating case for all of them, while RatingLayoutTypes has one
         * case per class, keyed "stars", "numeric", "emoji" and "bar".
         */
        data class StarsRating(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class TextArea(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        /**
         * Unlike the other layouts it has no typeName, LayoutProperties or BlockRules, only labels
         * and flags. Every field except id defaults to null, so a missing value stays null rather
         * than false or empty.
         */
        data class PageBreak(
            val id: String,
            val autoPost: Boolean? = null,
            val nextLabel: String? = null,
            val required: Boolean? = null,
            val isFirst: Boolean? = null,
            val prevLabel: String? = null,
            val title: String? = null,
        ) : Layouts()

        data class Contact(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        /**
         * Its LayoutsFilter counterpart is keyed "select", not "dropdown".
         */
        data class Dropdown(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class NumericRating(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class SmileyRating(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class BarRating(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class NetPromoterScore(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class CustomerEffortScore(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class GoalCompletionRate(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class Thumbs(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        /**
         * Its LayoutsFilter counterpart is keyed "input". InputFormats is a separate table of
         * format keys such as "tel" and "url".
         */
        data class SingleLineInput(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        /**
         * Its LayoutsFilter counterpart is named RadioButton and keyed "radio", so the names
         * differ between the two hierarchies.
         */
        data class CustomRadioButton(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class ScreenShot(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()

        data class CheckBox(
            val id: String,
            val title: String,
            val typeName: String,
            val tooltip: String? = null,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()
        /**
         * It has no tooltip, and `required` is a non-null Boolean here, unlike the nullable
         * `required` on PageBreak.
         */
        data class SectionBreak(
            val id: String,
            val typeName: String,
            val required: Boolean,
            val title: String,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()
        /**
         * Like Multimedia below, it has no tooltip field, so code that shows tooltips must skip
         * these two cases.
         */
        data class Link(
            val id: String,
            val typeName: String,
            val title: String,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()
        data class Multimedia(
            val id: String,
            val typeName: String,
            val title: String,
            val properties: LayoutProperties,
            val blockRules: BlockRules?,
        ) : Layouts()
    }

    /**
     * Generated equality compares the list element by element, in order. Every Layouts subclass is
     * a data class, so two structures with equal blocks in the same order are equal.
     */
    data class FormDataStructure(
        val layouts: List<Layouts>,
    )

    /**
     * Each case is a singleton object, so the map values can be compared by identity. Several
     * names (PageBreak, Contact, Dropdown, Link and others) repeat Layouts subclasses, so code
     * that imports both hierarchies must qualify them.
     */
    sealed class LayoutsFilter {
        object Category : LayoutsFilter()
        object Rating : LayoutsFilter()
        object Textarea : LayoutsFilter()
        object PageBreak : LayoutsFilter()
        object SectionBreak : LayoutsFilter()
        object Contact : LayoutsFilter()
        object Dropdown : LayoutsFilter()
        object NetPromoterScore : LayoutsFilter()
        object CustomerEffortScore : LayoutsFilter()
        object GoalCompletionRate : LayoutsFilter()
        object Thumbs : LayoutsFilter()
        object SingleLineInput : LayoutsFilter()
        object RadioButton : LayoutsFilter()
        object ScreenShot : LayoutsFilter()
        object CheckBox : LayoutsFilter()
        object Link : LayoutsFilter()
        object Multimedia : LayoutsFilter()

        companion object {
            /**
             * Keys are exact and case-sensitive: map["select"] gives Dropdown, but map["Select"]
             * gives null. The table has 17 entries, one per object above. That count is the 20
             * Layouts subclasses with the four rating classes folded into Rating, since 20 − 4 + 1
             * = 17.
             */
            val map = hashMapOf(
                "category" to Category,
                "textarea" to Textarea,
                "rating" to Rating,
                "page_break" to PageBreak,
                "section_break" to SectionBreak,
                "contact" to Contact,
                "select" to Dropdown,
                "nps" to NetPromoterScore,
                "ces" to CustomerEffortScore,
                "gcr" to GoalCompletionRate,
                "thumbs" to Thumbs,
                "input" to SingleLineInput,
                "radio" to RadioButton,
                "screenshot" to ScreenShot,
                "checkbox" to CheckBox,
                "link" to Link,
                "multimedia" to Multimedia
            )
        }
    }

    sealed class RatingLayoutTypes {
        object StarRating : RatingLayoutTypes()
        object NumericRating : RatingLayoutTypes()
        object SmileyRating : RatingLayoutTypes()
        object BarRating : RatingLayoutTypes()

        companion object {
            /**
             * "emoji" maps to SmileyRating. Any other key, including null-safe lookups of absent
             * values, yields null.
             */
            val map = hashMapOf(
                "stars" to StarRating,
                "numeric" to NumericRating,
                "emoji" to SmileyRating,
                "bar" to BarRating,
            )
        }
    }

    /**
     * Unlike the other tables, these cases are data classes with every field defaulting to null,
     * so each element can carry its own format, placeholder and required/show flags.
     */
    sealed class ContactElements {
        data class Phone(
            val format: String? = null,
            val required: Boolean? = null,
            val placeholder: String? = null,
            val show: Boolean? = null,
        ) : ContactElements()

        data class AlternatePhone(
            val format: String? = null,
            val required: Boolean? = null,
            val placeholder: String? = null,
            val show: Boolean? = null,
        ) : ContactElements()

        data class Email(
            val format: String? = null,
            val required: Boolean? = null,
            val placeholder: String? = null,
            val show: Boolean? = null,
        ) : ContactElements()

        /**
         * Besides the common flags it carries NameSubElements and a `combine` flag, both nullable.
         */
        data class Name(
            val subElements: NameSubElements? = null,
            val required: Boolean? = null,
            val combine: Boolean? = null,
            val show: Boolean? = null,
            val placeholder: String? = null,
        ) : ContactElements()

        /**
         * It is the only contact element with a list of `options`.
         */
        data class Title(
            val required: Boolean? = null,
            val placeholder: String? = null,
            val options: List<String>? = null,
            val show: Boolean? = null,
        ) : ContactElements()

        companion object {
            /**
             * The values are default instances with all fields null. The declared value type is
             * the sealed base, so callers need an `is` check or cast to read fields. Because every
             * property is a `val`, deriving a filled element means calling `copy` rather than
             * changing the shared instance. "phone2" maps to AlternatePhone.
             */
            val map: HashMap<String, ContactElements> = hashMapOf(
                "phone2" to AlternatePhone(),
                "email" to Email(),
                "name" to Name(),
                "phone" to Phone(),
                "title" to Title(),
            )
        }

    }

    /**
     * "tel", not "phone", selects Phone. A format string absent from the map returns null.
     */
    sealed class InputFormats {
        object Date : InputFormats()
        /**
         * Inside InputFormats this object shadows the imported model Text. FormParameters sits
         * outside InputFormats, so its `text` field still refers to the imported model class.
         */
        object Text : InputFormats()
        object Email : InputFormats()
        object Number : InputFormats()
        object Phone : InputFormats()
        object URL : InputFormats()

        companion object {
            val map: HashMap<String, InputFormats> = hashMapOf(
                "date" to Date,
                "text" to Text,
                "email" to Email,
                "number" to Number,
                "tel" to Phone,
                "url" to URL
            )
        }
    }

    /**
     * Only errorMessage and streamProperties have defaults. form, text, sendOptions, surveyKey and
     * triggerType are nullable but must be passed explicitly, and useToggleTranslations and
     * languages must be non-null, though languages may be an empty list.
     */
    data class FormParameters(
        val form: Form?,
        val text: Text?,
        val errorMessage: String? = null,
        val streamProperties: StreamProperties? = null,
        val sendOptions: SendOptions?,
        val surveyKey: String?,
        val triggerType: String?,
        val useToggleTranslations: Boolean,
        val languages: List<Language>,
    )

}
