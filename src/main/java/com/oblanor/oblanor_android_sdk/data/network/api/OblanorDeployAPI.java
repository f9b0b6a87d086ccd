/*
 * Retrofit interface with two suspending GET calls whose full address the caller supplies on each
 * call through @Url. One returns a DeploymentModel and the other a FormResponseEvent, each wrapped
 * in a Response.
 */
package com.oblanor.oblanor_android_sdk.data.network.api;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel;
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface OblanorDeployAPI {

    @GET
    Object getDeploymentRules(@Url String url, Continuation<? super Response<DeploymentModel>> continuation);

    @GET
    Object getForm(@Url String url, Continuation<? super Response<FormResponseEvent>> continuation);
}
