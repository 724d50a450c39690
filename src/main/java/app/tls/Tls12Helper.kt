/*
 * Limits an OkHttp client builder to TLS 1.2 when the beta feature flag is on, and otherwise
 * returns the builder unchanged. It takes the platform's default X509 trust manager, wraps it in
 * TlsSocketFactory, and sets a single connection spec built from MODERN_TLS with only TLS 1.2
 * allowed.
 */
package app.tls

import app.analytics.AnalyticsTracker
import app.util2.FeatureFlags
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.security.KeyStore
import java.util.ArrayList
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object Tls12Helper {
    @JvmStatic
    fun enableTls12(client:OkHttpClient.Builder): OkHttpClient.Builder {
        if(FeatureFlags.INSTANCE.isBetaEnabled()) {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                // sslSocketFactory needs one X509TrustManager, so with any other set of defaults
                // the builder is returned untouched.
                if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                    return client
                }
                val trustManager = trustManagers[0] as X509TrustManager
                client.sslSocketFactory(TlsSocketFactory(trustManager), trustManager)
                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()
                val specs: MutableList<ConnectionSpec> = ArrayList()
                specs.add(cs)
                client.connectionSpecs(specs)
            } catch (exc: Exception) {
                // The builder is still returned after a failure, possibly with the socket factory
                // already set but the connection specs not.
                AnalyticsTracker.logNonFatalWithMethod(exc, "EnableTLS12OnPreLollpop", "enableTLS12OnPreLollipop")
            }
        }
        return  client
    }

}
