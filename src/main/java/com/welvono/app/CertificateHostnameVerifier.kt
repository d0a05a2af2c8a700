/*
 * Checks that a TLS peer certificate covers the requested host. verify rejects non-ASCII hosts,
 * takes the first peer certificate and passes it to verifyHostname. verifyHostname matches IP
 * hosts against iPAddress subject alternative names and other hosts against dNSName names,
 * allowing one leading wildcard label. getSubjectAltNames pulls the names of a single type out of
 * the certificate, and isPureAscii decides ASCII-ness by comparing a string's length with its
 * UTF-8 byte count.
 */
package com.welvono.app

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import okhttp3.internal.canParseAsIpAddress
import okhttp3.internal.toCanonicalHost
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

object CertificateHostnameVerifier : HostnameVerifier {
    override fun verify(host: String, session: SSLSession): Boolean {
        var result = false

        // A non-ASCII host stays false without the certificate being read.
        if (isPureAscii(host)) {
            try {
                // Index 0 is the peer's own certificate; an unverified peer makes peerCertificates
                // throw SSLPeerUnverifiedException, an SSLException, which yields false.
                val peerCertificates = session.peerCertificates[0] as X509Certificate
                result = verifyHostname(host, peerCertificates)
            } catch (e: SSLException) {
                result = false
            }
        }
        return result
    }

  fun verifyHostname(host: String, certificate: X509Certificate): Boolean {
      // IP hosts never fall back to DNS names: only type 7 (iPAddress) entries are compared, both
      // sides canonicalised so different spellings of one IPv6 address match.
      if (host.canParseAsIpAddress()) {
          val asciiHost = host.toCanonicalHost()
          val altNames = getSubjectAltNames(certificate, 7)

          if (altNames.isNotEmpty()) {
              for (altName in altNames) {
                  if (asciiHost == altName.toCanonicalHost()) {
                      return true
                  }
              }
          }
          return false
      }

      val hostName = if (isPureAscii(host)) host.lowercase(Locale.US) else host
      // Type 2 selects dNSName entries; a certificate with none matches no host name.
      val altNames = getSubjectAltNames(certificate, 2)

      if (altNames.isEmpty()) {
          return false
      }

      for (altName in altNames) {
          // Empty names, names starting with a dot and names ending in two dots are skipped on
          // either side.
          if (hostName.isNotEmpty() && !hostName.startsWith(".") && !hostName.endsWith("..")) {
              if (altName.isNotEmpty() && !altName.startsWith(".") && !altName.endsWith("..")) {
                  // Both sides gain a trailing dot before comparison, e.g. "a.b" becomes "a.b.".
                  var dnsSuffix = if (!hostName.endsWith(".")) "$hostName." else hostName
                  var nameSuffix = if (!altName.endsWith(".")) "$altName." else altName
                  if (isPureAscii(nameSuffix)) {
                      nameSuffix = nameSuffix.lowercase(Locale.US)
                  }

                  if (!nameSuffix.contains("*")) {
                      // Without a wildcard the dotted, lower-cased forms must be equal, so
                      // "Example.com" in the certificate matches host "example.com".
                      if (dnsSuffix == nameSuffix) {
                          return true
                      }
                  } else if (nameSuffix.startsWith("*.") && nameSuffix.indexOf('*', 1) == -1 && dnsSuffix.length >= nameSuffix.length && "*." != nameSuffix) {
                      val suffix = nameSuffix.substring(1)
                      if (dnsSuffix.endsWith(suffix)) {
                          val embeddedDot = dnsSuffix.length - suffix.length
                          // The wildcard covers exactly one label: for "*.example.com." the suffix
                          // is ".example.com."; host "a.example.com." gives embeddedDot 1 with no
                          // dot before it and matches, while "b.a.example.com." gives 3, finds a
                          // dot at 1 and does not.
                          if (embeddedDot <= 0 || dnsSuffix.lastIndexOf('.', embeddedDot - 1) == -1) {
                              return true
                          }
                      }
                  }
              }
          }
      }

      return false
  }

    /**
     * Each entry is a [type, value] list; values of the requested type that are not null are
     * collected, and a missing extension or a parsing failure gives an empty list.
     */
    fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        try {
            val altNames = certificate.subjectAlternativeNames ?: return emptyList<String>()
            val result = mutableListOf<String>()

            for (pair in altNames) {
                if (pair is List<*> && pair.size >= 2) {
                    if (pair[0] == type) {
                        val altName = pair[1] ?: continue
                        result.add(altName as String)
                    }
                }
            }

            return result
        } catch (e: CertificateParsingException) {
            return emptyList()
        }
    }

    /** Counts the UTF-8 encoded size; it equals the char count only for ASCII text. */
    fun isPureAscii(value: String): Boolean {
        val length = value.length
        val endIndex = value.length
        require(endIndex >= 0) { "endIndex < beginIndex: $endIndex < 0" }
        require(endIndex <= value.length) { "endIndex > string.length: $endIndex > ${value.length}" }
        var byteCount = 0L
        var i = 0
        while (i < endIndex) {
            val c = value[i]
            if (c < '\u0080') {
                byteCount += 1L
            } else if (c < '\u0800') {
                byteCount += 2L
            } else if (c < '\ud800' || c > '\udfff') {
                byteCount += 3L
            } else {
                val next = i + 1
                val low = if (next < endIndex) value[next] else '\u0000'
                // A valid surrogate pair counts four bytes for two chars.
                if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                    byteCount += 4L
                    i += 2
                    continue
                }
                byteCount += 1L
                i = next
                continue
            }
            i++
        }
        // Any char at or above U+0080 adds extra bytes, so "héllo" has length 5 but 6 bytes and
        // gives false.
        return length == byteCount.toInt()
    }
}
