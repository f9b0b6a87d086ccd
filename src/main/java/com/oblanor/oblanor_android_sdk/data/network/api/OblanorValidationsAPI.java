/*
 * POSTs the email as a form-encoded field named "email" to a URL given by the caller and suspends
 * until a JsonObject response arrives. @FormUrlEncoded is what allows the @Field parameter.
 */
package com.oblanor.oblanor_android_sdk.data.network.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface OblanorValidationsAPI {
    @FormUrlEncoded
    @POST
    Object validateEmail(@Url String url, @Field("email") String email, Continuation<? super Response<JsonObject>> continuation);
}
