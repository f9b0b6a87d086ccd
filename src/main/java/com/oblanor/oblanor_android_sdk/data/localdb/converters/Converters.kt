/*
 * Provides one to-JSON and from-JSON pair per stored type, all sharing a single Gson. Readers
 * parse through a reified TypeToken, so generic lists come back with their element types.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.converters

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ThemeCustom
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel

/**
 * Room column converters of DeploymentDao_Impl: every non-text field is stored as its Gson JSON,
 * and a null field as NULL.
 */
class Converters {
    private val gson = Gson()

    /**
     * The reified TypeToken captures the full generic type, such as List<TargetModel>, so elements
     * come back as TargetModel rather than Gson's map type. A null column gives null without
     * calling Gson.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * A null list is stored as NULL, while an empty list is stored as "[]"; on reading, the two
     * stay distinct.
     */
    fun targetModelToString(target: List<TargetModel>?): String? = target?.let(gson::toJson)
    fun jsonToTargetModel(json: String?): List<TargetModel>? = fromJson(json)

    fun dateLogicToString(date: DateModel?): String? = date?.let(gson::toJson)
    fun jsonToDateLogic(json: String?): DateModel? = fromJson(json)

    fun hourModelToString(clock: ClockModel?): String? = clock?.let(gson::toJson)
    fun jsonToHourModel(json: String?): ClockModel? = fromJson(json)

    /**
     * This pair differs from the others: the writer takes a non-null list, and the reader turns a
     * NULL column into an empty list, not null.
     */
    fun fromStringListToString(list: List<String>): String = gson.toJson(list)
    fun fromStringToStringList(json: String?): List<String> = fromJson(json) ?: emptyList()

    fun fromJsonObjectToString(jsonObject: JsonObject?): String? = jsonObject?.let(gson::toJson)
    fun fromStringToJsonObject(json: String?): JsonObject? = fromJson(json)

    fun fromObjectListToString(list: List<Any>?): String? = list?.let(gson::toJson)
    /**
     * Any elements come back as Gson's default types, with numbers as Double and objects as maps,
     * so a stored [1] reads back as [1.0].
     */
    fun fromStringToObjectList(json: String?): List<Any>? = fromJson(json)

    fun fromIntListToString(list: List<Int>?): String? = list?.let(gson::toJson)
    fun fromStringToIntList(json: String?): List<Int>? = fromJson(json)

    fun fromStreamPropertiesToString(properties: StreamProperties?): String? = properties?.let(gson::toJson)
    fun fromStringToStreamProperties(json: String?): StreamProperties? = fromJson(json)

    fun fromSendOptionsToString(sendOptions: SendOptions?): String? = sendOptions?.let(gson::toJson)
    fun fromStringToSendOptions(json: String?): SendOptions? = fromJson(json)

    fun fromThemeCustomToString(themeCustom: ThemeCustom?): String? = themeCustom?.let(gson::toJson)
    fun fromStringToThemeCustom(json: String?): ThemeCustom? = fromJson(json)

    fun feedbackModelToString(model: FeedbackPostModel): String = gson.toJson(model)
    /**
     * Reads with the class literal, since FeedbackPostModel has no type arguments to capture.
     */
    fun jsonToFeedbackModel(json: String?): FeedbackPostModel = gson.fromJson(json, FeedbackPostModel::class.java)
}
