/*
 * Maps operator strings and visibility keywords to singleton event objects through each type's
 * lookup map; for example, "!==" resolves to IsNotEqual.
 */
package com.oblanor.oblanor_android_sdk.ui.stateprovider

class ViewStateEvent {

    sealed class OperatorEvent {
        object IsNotEqual : OperatorEvent()
        object Equals : OperatorEvent()

        companion object {
            val map = hashMapOf(
                "===" to Equals,
                "!==" to IsNotEqual,
            )
        }
    }

    interface VisibilityEvent {
        object Show : VisibilityEvent
        object Hide : VisibilityEvent
        object Submit : VisibilityEvent

        /**
         * Lookup is case-sensitive, so a key such as "Show" returns null.
         */
        companion object {
            val map = hashMapOf(
                "show" to Show,
                "hide" to Hide,
                "submit" to Submit,
            )
        }
    }
}
