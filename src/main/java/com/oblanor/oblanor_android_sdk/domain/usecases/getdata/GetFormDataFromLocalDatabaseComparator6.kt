/*
 * Sorts Element objects in ascending order of index, after converting it with toInt().
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element

import java.util.Comparator

class GetFormDataFromLocalDatabaseComparator6<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        // compareValues puts a null index before any non-null index, and a non-Element argument
        // throws ClassCastException.
        return compareValues(
            (lhs as Element).index?.toInt(),
            (rhs as Element).index?.toInt()
        )
    }
}
