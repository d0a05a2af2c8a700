/*
 * Supplies OkHttp socket adapters for SSL sockets whose classes live in the Play Services
 * Conscrypt package. The adapter is built on the socket's OpenSSLSocketImpl ancestor class.
 */
package com.welvono.app

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter

internal class ConscryptSocketAdapterFactory : DeferredSocketAdapter.Factory {
    private val packagePrefix = "com.google.android.gms.org.conscrypt"

    /**
     * The trailing dot limits matches to classes inside that package, not packages whose names
     * merely start with the prefix.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket.javaClass.name.startsWith("$packagePrefix.")

    override fun create(sslSocket: SSLSocket): SocketAdapter {
        val socketClass = sslSocket.javaClass
        var implClass: Class<*> = socketClass
        // Walk up the hierarchy to the OpenSSLSocketImpl class
        while (implClass.simpleName != "OpenSSLSocketImpl") {
            // Object's superclass is null, so reaching the top without a match throws instead of
            // looping.
            implClass = implClass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        @Suppress("UNCHECKED_CAST") return AndroidSocketAdapter(implClass as Class<in SSLSocket>)
    }

}
