/*
 * Adapts TLS sockets for OkHttp through a delegate SocketAdapter that is built lazily. The first
 * socket that the factory matches, passed to getSelectedProtocol or configureTlsExtensions,
 * creates the delegate, which is then cached and used for every later socket. Until one matches,
 * both calls do nothing and the selected protocol is null.
 */
package com.welvono.app

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

internal class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    /**
     * Null until the first matching socket; once set, it is never replaced. Creation is guarded by
     * this object's lock.
     */
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matches(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return synchronized(this) {
            if (delegate == null && socketAdapterFactory.matches(sslSocket)) {
                delegate = socketAdapterFactory.create(sslSocket)
            }

            // Only the lookup and creation run under the lock; the delegate's own method is called
            // after the lock is released.
            return@synchronized delegate
        }?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        synchronized(this) {
            if (delegate == null && socketAdapterFactory.matches(sslSocket)) {
                delegate = socketAdapterFactory.create(sslSocket)
            }

            delegate
        }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Always true, so whether the adapter applies depends only on matchesSocket.
     */
    override fun isSupported(): Boolean = true

    interface SocketAdapterFactory {
        /**
         * Returns true if this socket adapter is applicable to the provided socket and false if it
         * cannot be used.
         */
        fun matches(sslSocket: SSLSocket): Boolean

        /** Returns a socket adapter to use with [sslSocket]. */
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
