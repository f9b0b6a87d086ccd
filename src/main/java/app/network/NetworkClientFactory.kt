/*
 * Builds OkHttp clients for the app. buildClient passes one builder through timeouts, TLS,
 * defaults and an optional request interceptor in turn, and each step changes that builder in
 * place. createCookieClient starts from a bare builder with a cookie jar persisted in shared
 * preferences, and clearCookies wipes that same store.
 */
package app.network

import app.appinfo.Analytics
import config.BuildFlags
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import nl.cylator.app.App
import okhttp3.OkHttpClient

object NetworkClientFactory {

    /**
     * Built on first use from the default algorithm with a null KeyStore, which loads the system's
     * installed CA certificates; the first X509 manager found is kept.
     */
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Every client and server check and the accepted-issuer list go straight to the platform
     * manager, so this manager accepts exactly what that one accepts.
     */
    val trustAllManager: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }
        override fun getAcceptedIssuers(): Array<X509Certificate?> =
                arrayOf<X509Certificate?>(*platformTrustManager.acceptedIssuers)
    }

    fun addLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The flag is read only while the client is being built, so an existing client keeps or
        // lacks its interceptor regardless of later opt-in or opt-out.
        if (!Analytics.isOptedOut()) {
            builder.addInterceptor(RequestInterceptor())
        }
        return builder
    }

    fun applyTimeouts(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
    }

    /**
     * Returns the builder unchanged; both client builders call it.
     */
    fun applyDefaults(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }

    // When the flag is set, the socket factory is built from the platform's default trust store
    fun applyTls(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        if (BuildFlags.isDebug) {
            builder.sslSocketFactory(createSslSocketFactory(), trustAllManager)
        }
        return builder
    }

    fun createSslSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null random source means
        // the default SecureRandom is used.
        sslContext.init(null, arrayOf<TrustManager>(trustAllManager), null)
        return sslContext.socketFactory
    }

    fun buildClient(): OkHttpClient{
        // The returned builders are ignored, so each step must act on builder itself.
        val builder = OkHttpClient().newBuilder()
        applyTimeouts(builder)
        applyTls(builder)
        applyDefaults(builder)
        addLoggingInterceptor(builder)
        return builder.build()
    }

    fun clearCookies() {
        val context = App.Companion.context()
        // This is a new jar over the same shared-preferences persistor, so clearing it empties the
        // cookies that createCookieClient's jar stored.
        val cookieJar =
                PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        cookieJar.clear()
    }

    fun createCookieClient(): OkHttpClient {
        val context = App.Companion.context()
        val cookieJar =
                PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        // Unlike buildClient, this adds no timeouts, TLS setup or interceptor.
        val builder = OkHttpClient.Builder()
        builder.cookieJar(cookieJar)
        applyDefaults(builder)
        return builder.build()
    }
}
