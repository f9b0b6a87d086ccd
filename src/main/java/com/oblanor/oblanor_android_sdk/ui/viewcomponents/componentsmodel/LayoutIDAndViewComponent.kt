/*
 * Pairs a layout ID with a ViewComponent and a language that can still change after construction.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent

internal data class LayoutIDAndViewComponent(
    val layoutID: String,
    val viewComponent: ViewComponent,
    var currentLanguage: String
)
