/*
 * Holds the result of loading a form: either the exception that ended the load, or a success.
 */
package com.oblanor.oblanor_android_sdk.domain.events

import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme

sealed class FormData<out T> {
     data class Error<out T>(val exception: Exception) : FormData<T>()
     /**
      * A success allows null data and no parameters, but always needs a theme.
      */
     data class Success<out T>(
          val data: T?,
          val formParameters: FormNomenclatureStandardization.FormParameters? = null,
          val theme: Theme
     ) : FormData<T>()
}
