/*
 * Retrofit interface with three suspending POSTs, each to a URL given per call. Feedback goes as a
 * FeedbackPostModel body, and the email and screenshot calls send Gson JsonObject bodies. Only the
 * screenshot call returns a JsonObject body; the other two carry Unit.
 */
package com.oblanor.oblanor_android_sdk.data.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.google.gson.JsonObject;
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface OblanorPostFeedbackAPI {
    @POST
    Object postFeedbackData(@Url String url, @Body FeedbackPostModel feedbackPostModel, Continuation<? super Response<Unit>> continuation);

    @POST
    Object postEmailNotification(@Url String url, @Body JsonObject email, Continuation<? super Response<Unit>> continuation);

    @POST
    Object postScreenShotBase64(@Url String url, @Body JsonObject jsonObject, Continuation<? super Response<JsonObject>> continuation);
}
