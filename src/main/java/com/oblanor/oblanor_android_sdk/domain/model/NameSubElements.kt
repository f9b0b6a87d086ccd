package com.oblanor.oblanor_android_sdk.domain.model

/**
 * The placeholders of a contact block's split name fields.
 */
data class NameSubElements(
    val firstName: FirstName? = null,
    val lastName: LastName? = null,
)

data class FirstName(val placeholder: String)

data class LastName(val placeholder: String)
