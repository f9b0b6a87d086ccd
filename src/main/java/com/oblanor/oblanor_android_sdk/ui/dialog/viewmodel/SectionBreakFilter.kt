package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent

/**
 * Keeps items whose component type is exactly "section_break"; the match is case-sensitive.
 */
private object SectionBreakFilter : (LayoutIDAndViewComponent) -> Boolean {
    override fun invoke(item: LayoutIDAndViewComponent): Boolean {
        return item.viewComponent.type == "section_break"
    }
}
