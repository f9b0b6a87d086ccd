/*
 * Holds optional contact fields, all null by default, with flags marking a missing required field
 * and whether the name is combined.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

data class ContactData(
    val alternatePhone: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName:String? = null,
    val fullName:String? = null,
    val phone: String? = null,
    val title: String? = null,
    val isARequiredFieldEmptyOrNull:Boolean = false,
    val isNameCombined:Boolean = false,
)
