/*
 * Encodes a bitmap as base64, posts it in a JSON body under "base64", and returns the "token"
 * string from the reply. The service comes through the constructor, with a default instance.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.core.ex.convertToBase64
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.services.PostDataService

class PostEncodedScreenshot(
    private val postDataService: PostDataService = PostDataService()
) {

    suspend operator fun invoke(bitmap: Bitmap): ResponseSource<String> {
        val base64 = convertToBase64(bitmap)
        val json = JsonObject()
        json.addProperty("base64", base64)

        // The try also covers exceptions thrown by the service call itself.
        return try {
            val postBase64ScreenShot = postDataService.postScreenShotBase64(json)
            when (postBase64ScreenShot) {
                is ResponseSource.Error -> {
                    ResponseSource.Error(postBase64ScreenShot.exception)
                }
                is ResponseSource.Success -> {
                    // A reply that is not a JsonObject, or one without "token", throws here, and
                    // the catch turns it into an Error.
                    val token = (postBase64ScreenShot.data as JsonObject).get("token").asString
                    ResponseSource.Success(token)
                }
            }
        } catch (e: Exception) {
            ResponseSource.Error(exception = e)
        }
    }
}
