/*
 * Result wrapper: Success carries data plus an optional extra value, Error carries the exception.
 */
package com.oblanor.oblanor_android_sdk.data.network

sealed class ResponseSource<out T> {
    data class Success<out T>(val data: T, val dataOptional: Any? = null) : ResponseSource<T>()
    data class Error<out T>(val exception: Exception) : ResponseSource<T>()
}
