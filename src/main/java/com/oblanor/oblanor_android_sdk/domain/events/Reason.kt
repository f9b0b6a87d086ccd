/*
 * Lists why a form is not shown; only a fetch error carries extra detail, its exception.
 */
package com.oblanor.oblanor_android_sdk.domain.events

sealed class Reason {
     object FormDoesNotExist : Reason()
     object EventDoesNotExist : Reason()
     object DoesNotMatchesProactiveRules : Reason()
     data class ErrorWhileFetchingForm(val exception: Exception) : Reason()
}
