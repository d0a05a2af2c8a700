package com.welvono.app

import okhttp3.Request
import okhttp3.Handshake
import java.security.cert.Certificate

/**
 * Lazily supplies the certificate chain produced by the pinner's chain cleaner for the request host.
 */
class CertificatePinnerCheck(
  private val client: CertificatePinner,
  private val handshake: Handshake,
  private val request: Request,
) : Function0<List<Certificate>> {
  override fun invoke(): List<Certificate> {
    // The !! throws when the pinner has no chain cleaner, and only when the supplier is invoked.
    return client.certificateChainCleaner!!.clean(handshake.peerCertificates, request.url.host)
  }
}
