package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

import X4.c_2

/**
 * All fields default to null, so callers must handle missing maxHeightPercentage.
 */
data class SliderProps(val position:String? = null,
                       val type: String? = null,
                       @c_2("max_height_perc")
                       val maxHeightPercentage:Int? = null)
