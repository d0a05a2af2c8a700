/*
 * Sets and reads ALPN protocol names on BouncyCastle JSSE sockets. The companion factory hands out
 * a negotiator only when BouncyCastle is available and the socket is a BCSSLSocket.
 * configureSocket offers the names before the handshake, and getSelectedProtocol reads the
 * server's choice after it.
 */
package com.welvono.app

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

/** Application protocol negotiation for BouncyCastle JSSE sockets. */
class AlpnProtocolNegotiator : ProtocolNegotiator {
    override fun isSupported(): Boolean {
        return BouncyCastleSupport.isAvailable
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets of any other type are left untouched.
        if (isSupportedSocket(sslSocket)) {
            val bouncySocket = sslSocket as BCSSLSocket
            val sslParameters = bouncySocket.parameters
            val names = ProtocolNames.encode(protocols).toTypedArray()
            sslParameters.setApplicationProtocols(names)
            bouncySocket.parameters = sslParameters
        }
    }

    /** Returns the protocol negotiated by the server, or null if none was negotiated. */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The caller must pass a BCSSLSocket, because any other socket makes this cast throw. An
        // unset protocol and an empty one both end up as null.
        val name = (sslSocket as BCSSLSocket).applicationProtocol.orEmpty()
        return name.ifEmpty { null }
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    companion object {
        val FACTORY = object : SocketAdapterFactory {
            override fun matches(sslSocket: SSLSocket): Boolean {
                // Both conditions must hold. create ignores the socket it is given and returns a
                // new negotiator.
                return BouncyCastleSupport.isAvailable && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): ProtocolNegotiator {
                return AlpnProtocolNegotiator()
            }
        }
    }
}
