/*
 * Configures TLS sockets from the Conscrypt provider. FACTORY accepts a socket only when
 * ConscryptSupport.hasRequiredVersion() holds and Conscrypt recognises the socket. Each adapter it
 * creates turns on session tickets, sets the ALPN names built by TlsPlatform.alpnProtocolNames,
 * and later reads back the negotiated protocol.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

/**
 * Socket adapter for SSL sockets provided by Conscrypt.
 */
class ConscryptTlsAdapter : TlsSocketAdapter {
    override fun isSupported(): Boolean {
        return ConscryptSupport.isSupported
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<NetworkProtocol>) {
        // Sockets from other providers are left unchanged, so this call does nothing for them.
        if (isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket,
                TlsPlatform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    /**
     * Returns null for any socket that is not Conscrypt's.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        if (isConscrypt(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    override fun isConscrypt(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    companion object {
        @JvmField
        val FACTORY = object : DelegatingSocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptSupport.hasRequiredVersion() &&
                        Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter = ConscryptTlsAdapter()
        }
    }
}
