package com.welvono.app

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * A [ChainVerifier] that checks server certificate chains through
 * [X509TrustManagerExtensions] with the "RSA" auth type.
 *
 * @param trustManager The trust manager that identifies this verifier in [equals] and [hashCode].
 * @param x509TrustManagerExtensions The extensions used to check the chain.
 */
class PinnedTrustManager(
        val trustManager: X509TrustManager,
        val x509TrustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    val certificateArray: Array<X509Certificate> = chain.map { it as X509Certificate }.toTypedArray()
    try {
      return x509TrustManagerExtensions.checkServerTrusted(
              certificateArray,
              "RSA",
              hostname
      )
    } catch (e: CertificateException) {
      // Wraps the certificate failure as an SSL peer error and keeps it as the cause.
      throw SSLPeerUnverifiedException(e.message).apply {
        initCause(e)
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    // Identity of the wrapped trust manager, matching the identity hash in hashCode.
    return other is PinnedTrustManager && other.trustManager === trustManager
  }

  override fun hashCode(): Int = System.identityHashCode(trustManager)
}
