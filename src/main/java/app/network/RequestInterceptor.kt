/*
 * Measures each request from just before it goes down the chain until its response comes back,
 * then logs one line.
 */
package app.network

import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request with its response code and duration. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        // If proceed throws, the exception propagates and nothing is logged.
        val response = chain.proceed(request)
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, truncated: 2,700,000
        // ns logs as 2 ms.
        AppLogger.log("${request.method} ${request.url} -> ${response.code} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }
}
