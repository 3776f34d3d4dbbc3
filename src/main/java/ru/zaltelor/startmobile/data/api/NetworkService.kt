/*
 * Builds the Retrofit client the app uses, keeping one OkHttp builder and one Retrofit builder
 * across token changes. setAuthToken rebuilds the client each time it is called, and APIService
 * instances created earlier stay bound to the old client, so callers fetch a new one after
 * changing the token.
 */
package ru.zaltelor.startmobile.data.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val VERSION = "1"

class NetworkService(url: String) {
    /**
     * Set by the setAuthToken call in init, so it is assigned before any caller can reach
     * getAPIService.
     */
    private lateinit var mRetrofit: Retrofit
    private var mAuthToken: String = ""

    /**
     * A connect or read may wait up to 300 seconds and a write up to 150.
     */
    private var mClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(150, TimeUnit.SECONDS)

    private val mBuilder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())

    fun setAuthToken(authToken: String) {
        mAuthToken = authToken

        // A new token replaces the old one. With an empty token, neither Authorization nor
        // X-API-Version is sent.
        mClient.interceptors().removeAll { it is AuthInterceptor }
        if (authToken.isNotEmpty()) {
            mClient.addInterceptor(AuthInterceptor(mAuthToken, getVersion()))
        }

        // Building takes the interceptors present right now, so later changes to mClient reach
        // requests only after the next setAuthToken call.
        mBuilder.client(mClient.build())

        mRetrofit = mBuilder.build()
    }

    fun getAPIService(): APIService {
        return mRetrofit.create(APIService::class.java)
    }

    init {
        this.setAuthToken("")

        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.BASIC

        mClient.addInterceptor(logging)
    }

    fun getVersion(): String {
        return VERSION
    }
}
