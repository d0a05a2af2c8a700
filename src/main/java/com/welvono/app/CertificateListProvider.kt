/*
 * Returns the peer certificates from the connection's handshake, cast to X509Certificate. A
 * missing handshake throws NullPointerException, and a non-X509 entry throws ClassCastException.
 */
package com.welvono.app

import java.security.cert.X509Certificate
import okhttp3.internal.connection.RealConnection

class CertificateListProvider(private val certificateHolder: RealConnection) : () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> = certificateHolder.handshake()!!.peerCertificates.map { it as X509Certificate }
}
