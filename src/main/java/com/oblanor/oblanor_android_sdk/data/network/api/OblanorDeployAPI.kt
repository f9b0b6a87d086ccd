package com.oblanor.oblanor_android_sdk.data.network.api

import retrofit2.http.GET
import retrofit2.http.Url

import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent

import retrofit2.Response

interface OblanorDeployAPI {

    @GET
    suspend fun getDeploymentRules(@Url url: String): Response<DeploymentModel>

    /**
     * Response wraps the body, so a failed status comes back to the caller instead of being
     * thrown.
     */
    @GET
    suspend fun getForm(@Url url: String): Response<FormResponseEvent>
}
