/*
 * Sorts Values objects in ascending order of their id, read as an integer.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.domain.model.Values

import java.util.Comparator

class GetFormDataFromLocalDatabaseComparator14<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        // Ids are compared as numbers, so id 9 sorts before id 10, and a non-numeric id throws
        // NumberFormatException.
        return compareValues(
            Integer.parseInt((lhs as Values).id),
            Integer.parseInt((rhs as Values).id)
        )
    }
}
