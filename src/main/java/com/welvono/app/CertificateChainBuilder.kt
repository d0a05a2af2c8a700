package com.welvono.app

import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.tls.TrustRootIndex
import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Orders a certificate chain from the leaf certificate up to a certificate of [trustRootIndex],
 * dropping certificates that are not part of that path.
 */
class CertificateChainBuilder(
        private val trustRootIndex: TrustRootIndex
) : CertificateChainCleaner() {

    /**
     * Returns the chain starting with the first certificate of [chain] and ending with a trusted
     * certificate, or throws [SSLPeerUnverifiedException] if no trusted certificate can be reached.
     */
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        // The first certificate is taken as the leaf. An empty chain makes removeFirst throw. The
        // deque lets matched certificates be removed without touching the caller's list.
        val queue: ArrayDeque<Certificate> = ArrayDeque(chain)
        val result: MutableList<Certificate> = ArrayList()
        result.add(queue.removeFirst())
        var foundTrustedCertificate = false

        // At most nine signers are followed.
        followIssuerChain@ for (c in 0..8) {
            val toSignCert = result[result.size - 1] as X509Certificate
            val signingCert = trustRootIndex.findByIssuerAndSignature(toSignCert)
            if (signingCert != null) {
                // When the leaf is itself the trusted issuer, it is not added a second time.
                if (result.size > 1 || toSignCert != signingCert) {
                    result.add(signingCert)
                }
                // A self-signed trusted certificate ends the chain.
                if (verifySignature(signingCert, signingCert)) {
                    return result
                }
                // A trusted signer has been reached, so the chain is acceptable. The loop keeps
                // going to add signers further up.
                foundTrustedCertificate = true
                continue
            }
            // Otherwise look for the signer among the remaining certificates of the chain.
            val it = queue.iterator()
            while (it.hasNext()) {
                val rootCa = it.next() as X509Certificate
                // Names are compared first, so the signature is checked only for a matching
                // subject.
                if (toSignCert.issuerDN == rootCa.subjectDN) {
                    if (verifySignature(toSignCert, rootCa)) {
                        // Removing the matched certificate stops it from being matched again on a
                        // later pass.
                        it.remove()
                        result.add(rootCa)
                        continue@followIssuerChain
                    }
                }
            }

            // No signer left: the chain is only accepted if a trusted certificate was reached.
            if (foundTrustedCertificate) {
                return result
            }
            throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $toSignCert")
        }
        throw SSLPeerUnverifiedException("Certificate chain too long: $result")
    }

    /**
     * True only if the names match and the signature verifies with the signer's key. Any
     * GeneralSecurityException means false.
     */
    private fun verifySignature(toVerify: X509Certificate, signingCert: X509Certificate): Boolean {
        if (toVerify.getIssuerDN() != signingCert.getSubjectDN()) {
            return false
        }
        try {
            toVerify.verify(signingCert.publicKey)
            return true
        } catch (e: GeneralSecurityException) {
            return false
        }
    }

    /**
     * Equality and hash depend only on trustRootIndex.
     */
    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is CertificateChainBuilder &&
                other.trustRootIndex == trustRootIndex
    }

    override fun hashCode(): Int {
        return trustRootIndex.hashCode()
    }
}
