package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

/**
 * a data store class prepared to be bound to each component in the forms to hold the
 * interfered data inside each component
 */
data class ViewComponentModel(
    // layout id that will be known by the model is if its clicked within the form
    val layoutID: String,
    // in case of choices and choice contained components this list holds the indexes for all related choices
    val indexesList: List<String>?,
    // in case of choices and choice contained components this list holds the labels for all related choices
    val labelsList: List<String>?,
    // in case of scale component, the rate as a numeric number
    val numericOrIndexRating: String?,
    // in case of scale or ratings component, the text rate
    val textRating: String?,
    // a variable for checking if any selection is required and its empty or not
    val isSelectionRequiredAndItsEmptyOrNull: Boolean,
    // other text option showing it is selected
    val isOptionExtraSelected: Boolean = false,
    // a single text input, an example is "other" text option
    val singleInput: String? = null,
    val isSingleSelectionView: Boolean = false,
    val isNumericType: Boolean = false,
    val contactData: ContactData? = null,
    val screenShotData: ScreenShotData? = null
)
