/*
 * Gives OkHttp Android-specific TLS handling. Socket adapters are filtered once at construction to
 * those supported; the first one that matches a socket configures its TLS extensions and reports
 * its negotiated protocol. Certificate chains are cleaned through X509TrustManagerExtensions when
 * the trust manager can be wrapped. Cleartext permission comes from the system network security
 * policy.
 */
package com.welvono.app

import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.Platform
import okhttp3.Protocol
import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    /**
     * List order sets priority, because lookups take the first match. The Android 10 adapter is
     * added only on Android at API 29 or higher. Deferred adapters for the Play provider,
     * Conscrypt and BouncyCastle follow, and any whose isSupported is false are dropped.
     */
    @JvmField
    val supportedProviders: ArrayList<SocketAdapter> = listOfNotNull<SocketAdapter>(
        if (Platform.isAndroid && Build.VERSION.SDK_INT >= 29) Android10SocketAdapter() else null,
        DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
        DeferredSocketAdapter(ConscryptSocketAdapter.factory),
        DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
    ).filterTo(ArrayList()) { it.isSupported() }

    companion object {
        /**
         * True only under the same condition that adds the Android 10 adapter: Android at API 29
         * or higher.
         */
        @JvmField
        val SUPPORTED: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        var x509TrustManagerExtensions: X509TrustManagerExtensions? = null
        try {
            // A trust manager that cannot be wrapped throws IllegalArgumentException, which leaves
            // the variable null, so the superclass cleaner is used.
            x509TrustManagerExtensions = X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            // unsupported trust manager: fall back to the default cleaner
        }
        return if (x509TrustManagerExtensions != null) PinnedTrustManager(trustManager, x509TrustManagerExtensions) else super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val protocolNegotiator = supportedProviders.firstOrNull { it.matchesSocket(sslSocket) }
        // Leaves the socket unchanged when no adapter matches it.
        protocolNegotiator?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocolNegotiator = supportedProviders.firstOrNull { it.matchesSocket(sslSocket) }
        // Gives null when no adapter matches the socket.
        return protocolNegotiator?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }
}
