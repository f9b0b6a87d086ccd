/*
 * Sorts Element objects by index in its own natural order, without converting it.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element

import java.util.Comparator

class GetFormDataFromLocalDatabaseComparator21<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        // A null index sorts before any non-null index, and a non-Element argument throws
        // ClassCastException.
        return compareValues((lhs as Element).index, (rhs as Element).index)
    }
}
