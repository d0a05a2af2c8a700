/*
 * Indexes CA certificates by subject so OkHttp's trust-root lookup can find a certificate's
 * issuer. Candidates whose subject matches the certificate's issuer name are tried in insertion
 * order, and the first whose public key verifies the signature is returned.
 */
package com.welvono.app

import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

internal class CaCertificateIndex(
    vararg caCerts: X509Certificate
) : TrustRootIndex {
    private val certsByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()
    init {
        for (cert in caCerts) {
            val subject = cert.subjectX500Principal
            val keySet = certsByIssuer.getOrPut(subject) { LinkedHashSet() }
            keySet.add(cert)
        }
    }
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // Null when no CA has that subject; also null below when no candidate's key verifies.
        val issuerCand = certsByIssuer[issuer] ?: return null
        return issuerCand.firstOrNull { maybeIssuedBy(cert, it) }
    }
    private fun maybeIssuedBy(
        cert: X509Certificate,
        maybeIssuer: X509Certificate
    ): Boolean {
        // Any verification exception, such as a wrong key or an unsupported algorithm, means this
        // candidate did not issue the certificate.
        return try {
            cert.verify(maybeIssuer.publicKey)
            true
        } catch (_: Exception) {
            false
        }
    }
    override fun equals(other: Any?): Boolean =
        other === this || (other is CaCertificateIndex && other.certsByIssuer == certsByIssuer)
    override fun hashCode(): Int = certsByIssuer.hashCode()
}
