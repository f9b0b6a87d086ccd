/*
 * Turns a form response into a FormResponseEvent. The raw object is reshaped in place by
 * modifiedFormJsonObject, then bound to FormModel with a plain Gson. That step drops null or
 * unwanted keys, rebuilds force_customer and notify under new keys, and normalises template_id. A
 * NullPointerException on the way, such as one from a required key being absent, leads to a check
 * for a 404 "survey not found" body, which gives FormDoesNotExist. Other NullPointerExceptions and
 * every JsonSyntaxException give Error, and other exception types are not caught here.
 */
package com.oblanor.oblanor_android_sdk.data.network.deserializer

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.FormModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ForceCustomer
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.NotifyObject
import java.lang.reflect.Type

class FormResponseDeserializer: JsonDeserializer<FormResponseEvent> {

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): FormResponseEvent {
        val formJsonObject = json?.asJsonObject ?: throw NullPointerException("Empty json response.")
        try {
            // Clean up the raw json before parsing
            val modifiedJsonObject = modifiedFormJsonObject(formJsonObject)
            // Parse FormModel from modified json
            val formModel = Gson().fromJson(modifiedJsonObject, FormModel::class.java)
            // A successful parse is the only path that yields FormExists.
            return FormResponseEvent.FormExists( formModel )

        } catch (e: NullPointerException) {
            // formJsonObject may already be partly modified by now. An object with string "code"
            // and "message" counts as not found only if they say so. A missing key throws past these
            // catches.
            try {
                // Only a 404 code with a survey-not-found message means the form does not exist
                val code =  formJsonObject["code"].asString
                val message = formJsonObject["message"].asString
                // The match is case-sensitive substring matching. For example, code "404" with
                // message "survey not found" gives FormDoesNotExist, while code "500" gives Error
                // carrying the original NullPointerException.
                if (code.contains("404") && message.contains("survey not found")) {
                    return FormResponseEvent.FormDoesNotExist
                }
                return FormResponseEvent.Error(e)
            } catch (e: JsonSyntaxException) {
                logging("FormResponseDeserializer.kt", "Error during casting values. Handle this polymorphism at FormResponseDeserializer.kt.")
                return FormResponseEvent.Error(e)
            }
        } catch (e:JsonSyntaxException){
            logging("FormResponseDeserializer.kt", "Error during casting values. Handle this polymorphism at FormResponseDeserializer.kt.")
            return FormResponseEvent.Error(e)
        }
    }

    /**
     * Returns null when sendOptions or force_customer is absent. A missing "value" or "label"
     * throws a NullPointerException, which reaches the caller's not-found handling.
     */
    private fun getForceCustomerValues(sendOptions: JsonObject?): ForceCustomer? {
        val forceCustomerJson =  sendOptions?.get("force_customer")?.asJsonObject ?: return null
        val value = forceCustomerJson["value"].asString
        val label = forceCustomerJson["label"].asString
        return ForceCustomer(label = label, value = value)
    }

    /**
     * Each notify key is read only if present, so an absent key leaves that field null in the
     * NotifyObject.
     */
    private fun getNotifyObjectValues(properties: JsonObject?): NotifyObject? {
        val notifyJson = properties?.get("notify")?.asJsonObject ?: return null

        var replyTo: String? = null
        var message: String? = null
        var addFeedback: Boolean? = null
        var send: Boolean? = null
        var subject: String? = null
        if(notifyJson.has("reply_to")) {
            replyTo = notifyJson["reply_to"].asString
        }
        if(notifyJson.has("message")) {
            message = notifyJson["message"].asString
        }
        if(notifyJson.has("add_feedback")) {
            addFeedback = notifyJson["add_feedback"].asBoolean
        }
        if(notifyJson.has("send")) {
            send = notifyJson["send"].asBoolean
        }
        if(notifyJson.has("subject")) {
            subject = notifyJson["subject"].asString
        }
        return NotifyObject(reply_to = replyTo,
            message = message,
            add_feedback = addFeedback,
            send = send,
            subject = subject)
    }

    /**
     * Mutates and returns the same instance it is given. Reading a missing "blocks",
     * "sendOptions", "properties", "advanced" or "blockRules" throws a NullPointerException.
     */
    private fun modifiedFormJsonObject(formJsonObject: JsonObject): JsonObject {
        // Replace: (1) themeCustom, (2) CustomerObject and (3) NotifyObject values
        if (formJsonObject["themeCustom"] == null) {
            // Removing an absent key does nothing, so this branch and the JSON-null branch both
            // end with no themeCustom key.
            formJsonObject.remove("themeCustom")
        } else {
            if (formJsonObject["themeCustom"].isJsonNull) {
                formJsonObject.remove("themeCustom")
            }
        }

        // Remove: blocks object if null
        if (formJsonObject["blocks"].isJsonNull) {
            formJsonObject.remove("blocks")
        }
        if (formJsonObject["surveyRules"].isJsonObject) {
            // An object-valued surveyRules is dropped, so only a non-object value reaches
            // FormModel.
            formJsonObject.remove("surveyRules")
        }

        // Get sendOptions & force_customer object
        val sendOptions = formJsonObject["sendOptions"].asJsonObject
        if (sendOptions["force_customer"].isJsonObject) {
            // Round-trips through ForceCustomer so the nested object carries only label and value,
            // as provideGson serialises them, now under the key forceCustomerObject.
            val forceCustomerObject = AuthorizationHelper.provideGson().toJson(getForceCustomerValues(sendOptions))
            sendOptions.remove("force_customer")
            sendOptions.add("forceCustomerObject", JsonParser.parseString(forceCustomerObject).asJsonObject )
        }

        // Get properties
        val properties = formJsonObject["properties"].asJsonObject
        // Get notifyObject
        if(properties["notify"].isJsonObject ) {
            // Same round-trip for notify, stored under notifyObject.
            val notifyObject = AuthorizationHelper.provideGson().toJson(getNotifyObjectValues(properties))
            properties.remove("notify")
            properties.add("notifyObject", JsonParser.parseString(notifyObject).asJsonObject)
        }
        //Remove null slider props
        if(properties["slider_props"].isJsonNull) {
            properties.remove("slider_props")
        }

        // Get advanced
        val advanced = properties["advanced"].asJsonObject

        var template_id: Int? = null
        try {
            template_id = advanced["template_id"].asInt
        } catch (_: Exception) {

        }
        advanced.remove("template_id")
        // Stores a number or a JSON null. For example, "12" becomes 12, while "abc" or a missing
        // key give null, because parseString("null") yields JsonNull.
        advanced.add("template_id", JsonParser.parseString(template_id.toString()))

        // Remove null block rules
        if(formJsonObject["blockRules"].isJsonNull) {
            formJsonObject.remove("blockRules")
        }

        return formJsonObject
    }

}
