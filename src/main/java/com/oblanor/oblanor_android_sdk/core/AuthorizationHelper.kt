/*
 * Keeps process-wide SDK state in a companion object. initialize must run before context or
 * database is read, because both throw until an Application is set. Gson and Retrofit are built
 * lazily on first use and shared by every caller. Each Retrofit request passes through
 * OblanorInterceptor and then toServer, which may redirect it to the host named by a system
 * property.
 */
package com.oblanor.oblanor_android_sdk.core

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.oblanor.oblanor_android_sdk.data.constants.ApiConstants
import com.oblanor.oblanor_android_sdk.data.constants.LocalDBConstants
import com.oblanor.oblanor_android_sdk.data.localdb.DeploymentDatabase
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel
import com.oblanor.oblanor_android_sdk.data.network.OblanorInterceptor
import com.oblanor.oblanor_android_sdk.data.network.deserializer.DeploymentResponseDeserializer
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseDeserializer
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent
import com.oblanor.oblanor_android_sdk.data.network.services.PostDataService
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The SDK's dependency holder, set up by initialize(application): the Application, the Room
 * database, one Gson with the response deserializers and one Retrofit whose client adds
 * OblanorInterceptor.
 */
class AuthorizationHelper {
    companion object {
        /** A base URL (e.g. http://127.0.0.1:8080) that every SDK call goes to instead of the hosts written in the services. */
        const val SERVER_PROPERTY = "oblanor.server"

        /**
         * Read and written under synchronized(this), both in initialize and in the database
         * getter.
         */
        private var application: Application? = null
        private var deploymentDatabase: DeploymentDatabase? = null

        /**
         * Passing a different Application drops the cached database, so the next read of database
         * reopens it against the new context. Repeating the call with the same instance keeps the
         * open database.
         */
        fun initialize(application: Application) = synchronized(this) {
            // the database belongs to the application it was opened with
            if (this.application !== application) deploymentDatabase = null
            this.application = application
        }

        /**
         * Reports only whether initialize has run.
         */
        fun isAuthorized(): Boolean = application != null

        /**
         * Throws IllegalStateException before initialize, so database, which builds from this
         * context, throws then too.
         */
        val context: Context
            get() = application ?: throw IllegalStateException("Oblanor SDK is not initialised.")

        val database: DeploymentDatabase
            get() = synchronized(this) {
                // Opened on first read, under the same lock as initialize, so concurrent readers
                // share one instance until initialize swaps the application.
                deploymentDatabase ?: Room.databaseBuilder(context, DeploymentDatabase::class.java, LocalDBConstants.DEPLOYMENT_DATABASE_NAME)
                    .build().also { deploymentDatabase = it }
            }

        /**
         * This single instance is returned by provideGson and also feeds Retrofit's converter, so
         * both use the same custom deserializers.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapter(DeploymentModel::class.java, DeploymentResponseDeserializer())
                .registerTypeAdapter(FormResponseEvent::class.java, FormResponseDeserializer())
                .create()
        }

        private val retrofit: Retrofit by lazy {
            // Interceptors run in the order they are added. OblanorInterceptor therefore sees the
            // request first, and toServer rewrites it before it goes out.
            val client = OkHttpClient.Builder()
                .addInterceptor(OblanorInterceptor())
                .addInterceptor(::toServer)
                .build()
            Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL_NOT_USED)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        fun provideGson(): Gson = gson

        fun provideRetrofit(): Retrofit = retrofit

        /**
         * Returns a new PostDataService on each call.
         */
        fun postDataService() = PostDataService()

        private fun toServer(chain: Interceptor.Chain): Response {
            // With the property unset, the request passes through unchanged. A value that is not a
            // valid http or https URL makes toHttpUrl throw IllegalArgumentException.
            val server = System.getProperty(SERVER_PROPERTY)?.toHttpUrl() ?: return chain.proceed(chain.request())
            val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            return chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }
}
