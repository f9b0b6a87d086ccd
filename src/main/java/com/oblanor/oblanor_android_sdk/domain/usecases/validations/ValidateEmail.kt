/*
 * Asks a host's public survey endpoint whether an email counts as a business email, and turns the
 * network result into a Boolean.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.validations

import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.services.ValidationsService

class ValidateEmail {
    private val validationService = ValidationsService()

    suspend operator fun invoke(host: String, email: String): Boolean {

        // The host is placed in the URL unchanged, so it must be a bare host name with no scheme
        // or path.
        val url = "https://$host/survey/public/validate-business-email"
        return when (validationService.validateEmail(url, email)) {
            is ResponseSource.Success -> true
            is ResponseSource.Error -> false
        }
    }
}
