/*
 * Adds the Authorization and X-API-Version headers to each request that passes through the client
 * holding it.
 */
package ru.zaltelor.startmobile.data.api

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor constructor(private val authToken: String, private val version: String) : Interceptor {

    /*
        Interceptor for appending necessary headers
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value already set under that name on the request.
        builder.header("Authorization", authToken)
        builder.header("X-API-Version", version)
        return chain.proceed(builder.build())
    }
}
