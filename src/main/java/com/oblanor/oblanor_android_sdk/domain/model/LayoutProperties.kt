/*
 * Groups the optional settings of a layout entry into one immutable data class with no logic of
 * its own, so equality, hashing, copy and toString all come from the data class itself.
 */
package com.oblanor.oblanor_android_sdk.domain.model

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization

/**
 * Every property except values defaults to null, so a caller can set only the fields it has, and
 * readers must treat null as unset. values defaults to an empty list instead, so it can be
 * iterated without a null check. elements, extraElements and emoji reuse the deployment Element
 * model.
 */
data class LayoutProperties(
    val description : String? = null,
    val placeholder : String? = null,
    val value : String? = null,
    val scale : Int? = null,
    val type : String? = null,
    val legend : Legend? = null,
    val showCaptions : Boolean? = null,
    val elements : List<Element>? = null,
    val extraElements : List<Element>? = null,
    val emoji : List<Element>? = null,
    val contactElements : List<FormNomenclatureStandardization.ContactElements>? = null,
    val required : Boolean? = null,
    val hideOnInit : Boolean? = null,
    val hideSelectedCheck : Boolean? = null,
    val showAsButton : Boolean? = null,
    val includeZero : Boolean? = null,
    val reverseScore : Boolean? = null,
    val inputFormats : FormNomenclatureStandardization.InputFormats? = null,
    val optionExtra : Boolean? = null,
    val allowUpload : Boolean? = null,
    val undoLabel : String? = null,
    val pickLabel : String? = null,
    val businessOnly : Boolean? = null,
    val linkType : String? = null,
    val hyperLinkHref : String? = null,
    val plaintext : String? = null,
    val hyperLinkProtocol : String? = null,
    val linkTypeFunction : String? = null,
    val hyperLinkText : String? = null,
    val mediaWidth : String? = null,
    val reactMedia : String? = null,
    val mediaSize : String? = null,
    val mediaType : String? = null,
    val mediaAlign : String? = null,
    val mediaHeight : String? = null,
    val location : String? = null,
    val values: List<Values> = emptyList()
)
