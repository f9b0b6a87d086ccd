/*
 * Defines four singleton time-comparison operators, plus a table that maps lowercase text keys to
 * them.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic.sealedclasses

sealed class TimeOperators {
    object After : TimeOperators()
    object Before : TimeOperators()
    object Exactly : TimeOperators()
    object Between : TimeOperators()

    companion object {
        /**
         * Keys differ from the object names: "later" gives After and "earlier" gives Before, and
         * an unlisted key returns null.
         */
        val map = hashMapOf(
            "later" to After,
            "earlier" to Before,
            "exactly" to Exactly,
            "between" to Between
        )
    }
}
