/*
 * Adds a JSON Content-Type header to each outgoing request, then passes it on down the chain.
 */
package com.oblanor.oblanor_android_sdk.data.network

import okhttp3.Interceptor
import okhttp3.Response

internal class OblanorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends, so a Content-Type already on the request stays alongside this one.
        val requestWithHeaders = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .build()
        return chain.proceed(requestWithHeaders)
    }
}
