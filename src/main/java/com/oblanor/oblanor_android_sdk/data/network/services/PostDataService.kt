/*
 * Sends feedback, email-notification, metrics and screenshot payloads through Retrofit and wraps
 * each outcome in a ResponseSource instead of letting it throw. Every method is a suspend function
 * with the same shape: a 2xx response becomes Success, any other status becomes Error with a fixed
 * message, and any thrown Exception is caught and returned as Error. Three of the calls pass a
 * full URL string along with the payload, so those hosts are set in this class per request.
 */
package com.oblanor.oblanor_android_sdk.data.network.services

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.api.OblanorMetricsAPI
import com.oblanor.oblanor_android_sdk.data.network.api.OblanorPostFeedbackAPI

class PostDataService {

    /**
     * Both APIs come from the one shared AuthorizationHelper Retrofit instance, so they use the same
     * client setup.
     */
    private val deploymentRetrofit: OblanorPostFeedbackAPI =
        AuthorizationHelper.provideRetrofit().create(OblanorPostFeedbackAPI::class.java)

    private val metricsRetrofit: OblanorMetricsAPI =
        AuthorizationHelper.provideRetrofit().create(OblanorMetricsAPI::class.java)

    suspend fun postData(model: FeedbackPostModel): ResponseSource<Boolean> {

        return try {
            val response = deploymentRetrofit.postFeedbackData("https://survey.vendor.example/api/1/data", model)
            // isSuccessful is true for HTTP 200 to 299. The body is never read here, so
            // Success(true) means only that the status was 2xx.
            if (response.isSuccessful) {
                ResponseSource.Success(true)
            } else {
                ResponseSource.Error(Exception("POST feedback data not successful."))
            }
        } catch (e: Exception) {
            ResponseSource.Error(e)
        }
    }

    suspend fun postEmailNotificationData(
        email: String, body: JsonObject
    ): ResponseSource<Boolean> {
        return try {
            // Unlike the other calls, no URL is passed here; only the email and the JSON body go
            // to the API method.
            val response = deploymentRetrofit.postEmailNotification(email, body)

            if (response.isSuccessful) {
                ResponseSource.Success(true)
            } else {
                ResponseSource.Error(Exception("POST email notification data not successful."))
            }
        } catch (e: Exception) {
            ResponseSource.Error(e)
        }
    }

    suspend fun postMetricsData(
        model: MetricsModel
    ): ResponseSource<Unit> {
        return try {
            // The name retrofit here holds the HTTP response, not a client.
            val retrofit = metricsRetrofit.postMetrics("https://metrics.vendor.example/datapoints", model)
            if (retrofit.isSuccessful) {
                ResponseSource.Success(Unit)
            } else {
                ResponseSource.Error(Exception("POST metrics not successful."))
            }
        } catch (e: Exception) {
            // Only a thrown exception is logged; a non-2xx status returns Error without a log
            // entry.
            logging(
                "PostDataService.kt", "Error while posting metrics. Info: ${e.message}"
            )
            ResponseSource.Error(e)
        }
    }

    suspend fun postScreenShotBase64(body: JsonObject): ResponseSource<JsonObject> {
        return try {
            val response = deploymentRetrofit.postScreenShotBase64("https://mjolnir.vendor.example/screen/mobile", body)

            if (response.isSuccessful) {
                // A 2xx reply with no body, such as a 204, becomes Error, so a Success from this
                // method always carries a non-null JsonObject.
                response.body()?.let { ResponseSource.Success(it) }
                    ?: ResponseSource.Error(Exception("PostScreenShot body is empty or null."))
            } else {
                ResponseSource.Error(Exception("POST encoded picture not successful."))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseSource.Error(e)
        }
    }
}
