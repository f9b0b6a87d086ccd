package com.oblanor.oblanor_android_sdk.data.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel

import retrofit2.Response

interface OblanorPostFeedbackAPI {
    /**
     * Every call posts to a full address given by the caller. Non-success statuses arrive as a
     * Response rather than as an exception.
     */
    @POST
    suspend fun postFeedbackData(@Url url: String, @Body feedbackPostModel: FeedbackPostModel): Response<Unit>

    @POST
    suspend fun postEmailNotification(@Url url: String, @Body email: JsonObject): Response<Unit>

    /**
     * Unlike the other two posts, this one reads a body back.
     */
    @POST
    suspend fun postScreenShotBase64(@Url url: String, @Body jsonObject: JsonObject): Response<JsonObject>
}
