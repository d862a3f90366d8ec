/*
 * Validates certificate chains by handing each check to the platform's default X509 trust manager
 * after logging a debug line. Any CertificateException that the platform manager throws goes on
 * unchanged to the TLS caller.
 */
package cn.allenex.base.net

import android.annotation.SuppressLint

import cn.allenex.base.log.LogUtils

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
public class DefaultX509TrustManager : X509TrustManager {

    // Platform trust manager that performs the actual certificate validation
    private val systemTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted CA store.
        factory.init(null as KeyStore?)
        // This is built on the first check call, and first() throws if the factory yields no
        // X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    public companion object {
        private const val TAG = "DefaultX509TrustManager"
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        LogUtils.d(TAG, "getSSLSocketFactory checkClientTrusted111")
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        LogUtils.d(TAG, "getSSLSocketFactory checkServerTrusted222")
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        LogUtils.d(TAG, "getSSLSocketFactory getAcceptedIssuers")
        // Returns the issuers that the platform manager trusts.
        return systemTrustManager.acceptedIssuers
    }
}
