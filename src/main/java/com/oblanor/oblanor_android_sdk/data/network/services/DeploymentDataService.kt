/*
 * Fetches deployment rules and survey forms through a Retrofit OblanorDeployAPI created once per
 * instance. Each call builds an absolute URL, makes the suspend request and logs each stage. A
 * missing key, an HTTP failure, a null body or a thrown exception each become an Error value, so
 * callers branch on results instead of catching exceptions. Deployment rules also need the body's
 * own code to be 200.
 */
package com.oblanor.oblanor_android_sdk.data.network.services

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.api.OblanorDeployAPI
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent
import java.net.HttpURLConnection

class DeploymentDataService {
    /**
     * AuthorizationHelper.provideRetrofit runs when the service is constructed, not per call.
     */
    private val retrofit: OblanorDeployAPI = AuthorizationHelper.provideRetrofit().create(OblanorDeployAPI::class.java)

    suspend fun getDeploymentRules(deployment_key: String?): ResponseSource<DeploymentModel> {
        val url =
            "https://deploy.oblanor.com/config/mobile/${deployment_key}"
        // The URL has already been built with the text "null", but it goes unused because this
        // path returns first.
        if (deployment_key == null) {
            logging("DeploymentDataService.kt", "Deployment key is null")
            return ResponseSource.Error(NullPointerException("Deployment key is null."))
        }
        return try {
            logging("DeploymentDataService.kt", "Starting deployment rules GET call to $url")
            val apiResponse = retrofit.getDeploymentRules(url)
            // Check if response is successful
            if (apiResponse.isSuccessful) {
                logging("DeploymentDataService.kt", "REST deployment rules GET call was successful...")
                val response = apiResponse.body()
                response?.let {
                    logging("DeploymentDataService.kt", "Response deployment rules body is not null...")
                    // A successful HTTP status alone is not enough. For example, HTTP 200 with a
                    // body code of 403 returns Error "Response code is: 403".
                    when(response.code){
                        HttpURLConnection.HTTP_OK -> {
                            logging("DeploymentDataService.kt", "Deployment rules code value is 200, success call process")
                            // The return inside let exits getDeploymentRules itself, so the run
                            // block is reached only for a null body.
                            return ResponseSource.Success(it)
                        }
                        else -> {
                            logging("DeploymentDataService.kt", "Request deployment rules Error. Deployment response code value is: ${response.code}")
                            return ResponseSource.Error(Exception("Request Error deployment rules. Response code is: ${response.code}"))
                        }
                    }
                } ?: run {
                    logging("DeploymentDataService.kt", "Response body is null.")
                    ResponseSource.Error(Exception("Response body is null"))
                }
            } else {
                logging("DeploymentDataService.kt", "Response to $url not successful.")
                // If there is no error body, the Exception's message is null.
                ResponseSource.Error(Exception(apiResponse.errorBody()?.string()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logging("DeploymentDataService.kt", "Exception during the REST call to $url: $e")
            // Only the message is kept, so the original type and stack trace survive only in the
            // printed trace above.
            ResponseSource.Error(Exception(e.message))
        }
    }

    suspend fun getForm(surveyKey: String?, domain: String?): FormResponseEvent {
        // surveyKey and domain are interpolated without encoding, and a null becomes the text
        // "null", since there is no null check here.
        val url =
            "https://cacheorcheck.oblanor.com/survey/public/json-stream?key=${surveyKey}&domain=${domain}&withBase=true"
        return try {
            logging("DeploymentDataService.kt", "Starting GET call to: $url...")
            val apiResponse = retrofit.getForm(url)
            // Check if response is successful
            if (apiResponse.isSuccessful) {
                logging("DeploymentDataService.kt", "Response is successful...")
                val response = apiResponse.body()
                response?.let {
                    // The when covers every subclass of the sealed FormResponseEvent, and each
                    // branch returns an equivalent event. FormDoesNotExist passes through without
                    // a log line.
                    when (it) {
                        is FormResponseEvent.Error -> {
                            logging("DeploymentDataService.kt", "Error: ${it.exception.message}")
                            FormResponseEvent.Error(it.exception)
                        }
                        FormResponseEvent.FormDoesNotExist -> FormResponseEvent.FormDoesNotExist
                        is FormResponseEvent.FormExists -> {
                            logging("DeploymentDataService.kt", "Response body is NOT empty.")
                            FormResponseEvent.FormExists(formModel = it.formModel)
                        }
                    }
                } ?: run {
                    logging("DeploymentDataService.kt", "Error: response body is empty.")
                    FormResponseEvent.Error(Exception("Response body is null"))
                }
            } else {
                // An error body can be read only once, so it is kept in a variable to be both
                // logged and wrapped.
                val errorText = apiResponse.errorBody()?.string()
                logging("DeploymentDataService.kt", "Error: response is NOT successful. error body: $errorText")
                FormResponseEvent.Error(Exception(errorText))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logging("DeploymentDataService.kt", "Exception during the REST call to $url: $e")
            // As with the deployment call, only the message of the caught exception is carried
            // into the Error.
            FormResponseEvent.Error(Exception(e.message))
        }
    }
}
