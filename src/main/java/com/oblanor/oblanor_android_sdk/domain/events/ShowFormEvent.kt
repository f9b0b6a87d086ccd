/*
 * Chooses how a keyed form is shown, as a fragment or a web view, or gives the reason not to show
 * it.
 */
package com.oblanor.oblanor_android_sdk.domain.events

sealed class ShowFormEvent {
     data class ShowFormFragment(val formKey : String) : ShowFormEvent()
     data class ShowFormWebView(val formKey : String) : ShowFormEvent()
     data class DoNotShow(val reason: Reason) :ShowFormEvent()
}
