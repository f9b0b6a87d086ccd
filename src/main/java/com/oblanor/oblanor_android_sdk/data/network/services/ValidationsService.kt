/*
 * Asks the validations API whether an email address may receive mail, sending a token with it, and
 * maps the reply to ResponseSource<Unit>. Only a 2xx reply whose body has allowMail set to true
 * gives Success; every other outcome is an Error.
 */
package com.oblanor.oblanor_android_sdk.data.network.services

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.api.OblanorValidationsAPI

class ValidationsService {

    private val retrofit: OblanorValidationsAPI =
        AuthorizationHelper.provideRetrofit().create(OblanorValidationsAPI::class.java)

    suspend fun validateEmail(email: String, token: String): ResponseSource<Unit> {
        try {
            val response = retrofit.validateEmail(email, token)
            return if (response.isSuccessful) {
                val responseBody = response.body()
                // A missing body or missing "allowMail" flag counts as an invalid email
                val allowMail = responseBody?.get("allowMail")?.asBoolean ?: false
                if (allowMail) {
                    ResponseSource.Success(Unit)
                } else {
                    ResponseSource.Error(Exception("Email is not valid"))
                }
            } else {
                ResponseSource.Error(Exception("Email validation response not successful"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Every thrown exception is replaced by the same "Network error", so the caller gets
            // no cause; only the printed stack trace shows the real exception.
            return ResponseSource.Error(Exception("Network error"))
        }
    }
}
