/*
 * Builds a JSON body with the survey key, the e-mail and, when a list is given, a feedback array,
 * then posts it to the notify-user path on the given host. The service's outcome is copied into a
 * new ResponseSource of the same kind. The feedback list is serialized with the shared Gson from
 * AuthorizationHelper, so its field names follow that instance's settings.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.services.PostDataService

/**
 * Sends a notify-user request with the survey key, the e-mail and, if given, the feedback data.
 * @return [ResponseSource.Error] with the network exception, else [ResponseSource.Success]
 * */

class PostEmailNotification {
    /**
     * Turns the list into a JSON string and parses it back into a JsonArray node so it can be
     * attached with JsonObject.add; an empty list yields an empty array.
     */
    private fun provideDataListAsJson(list: List<DataModel>): JsonElement =
        AuthorizationHelper.provideGson().toJson(list).let(JsonParser::parseString).asJsonArray

    suspend operator fun invoke(
        host: String,
        surveyKey: String,
        email: String,
        data: List<DataModel>?,
    ): ResponseSource<Boolean> {
        var jsonObject = JsonObject()
        // A null list leaves out "feedback" entirely, while a non-null empty list still sends
        // "feedback" as an empty array.
        data?.let {
            jsonObject = JsonObject().apply {
                addProperty("surveyKey", surveyKey)
                addProperty("email", email)
                add("feedback", provideDataListAsJson(data))
            }
        } ?: let {
            jsonObject = JsonObject().apply {
                addProperty("surveyKey", surveyKey)
                addProperty("email", email)
            }
        }

        val url = "https://$host/survey/public/notify-user"
        val postDataService = PostDataService()

        return when (val postEmailNotification =
            postDataService.postEmailNotificationData(url, jsonObject)) {
            is ResponseSource.Error -> {
                ResponseSource.Error(postEmailNotification.exception)
            }
            is ResponseSource.Success -> {
                ResponseSource.Success(postEmailNotification.data)
            }
        }
    }
}
