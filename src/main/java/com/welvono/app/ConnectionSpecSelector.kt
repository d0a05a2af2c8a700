/*
 * Picks the first connection spec in the list that the TLS socket supports, starting after the
 * last spec tried, and narrows the socket's enabled protocols and cipher suites to match it.
 * nextModeIndex carries the search position across calls, so a retry on a new socket resumes with
 * the next spec. isFallbackPossible tells whether a later spec would still fit, and isFallback,
 * which this class only reads, adds the fallback signalling suite.
 */
package com.welvono.app

import java.net.UnknownServiceException
import javax.net.ssl.SSLSocket
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.internal.intersect

class ConnectionSpecSelector(
    val connectionSpecs: List<ConnectionSpec>
) {

    /**
     * Index of the first spec the next call will examine; with three specs and a match at index 1,
     * it becomes 2.
     */
    var nextModeIndex: Int = 0
    var isFallbackPossible: Boolean = false
    var isFallback: Boolean = false

    @Throws(UnknownServiceException::class)
    fun selectConnectionSpec(sslSocket: SSLSocket): ConnectionSpec {
        var connectionSpec: ConnectionSpec? = null
        for (i in nextModeIndex until connectionSpecs.size) {
            val candidate = connectionSpecs[i]
            if (candidate.isCompatible(sslSocket)) {
                connectionSpec = candidate
                nextModeIndex = i + 1
                break
            }
        }

        if (connectionSpec != null) {
            // Checked against this same socket, so a later spec counts only if this socket could
            // use it.
            isFallbackPossible = (nextModeIndex until connectionSpecs.size).any {
                connectionSpecs[it].isCompatible(sslSocket)
            }

            // A spec with no cipher list places no limit, so the socket's enabled suites are kept
            // whole.
            var cipherSuitesIntersection: Array<String> = connectionSpec.cipherSuitesAsString?.let {
                sslSocket.enabledCipherSuites.intersect(it, CipherSuite.ORDER_BY_NAME)
            } ?: sslSocket.enabledCipherSuites

            val tlsVersionsIntersection: Array<String> = connectionSpec.tlsVersionsAsString?.let {
                sslSocket.enabledProtocols.intersect(it, naturalOrder())
            } ?: sslSocket.enabledProtocols

            // On a fallback attempt, append TLS_FALLBACK_SCSV when the socket supports it
            val supportedCipherSuites = sslSocket.supportedCipherSuites
            var indexOfFallbackScsv = -1
            for (i in supportedCipherSuites.indices) {
                if (CipherSuite.ORDER_BY_NAME.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                    indexOfFallbackScsv = i
                    break
                }
            }
            if (isFallback && indexOfFallbackScsv != -1) {
                cipherSuitesIntersection += supportedCipherSuites[indexOfFallbackScsv]
            }

            val specToApply = ConnectionSpec.Builder(connectionSpec)
                .cipherSuites(*cipherSuitesIntersection)
                .tlsVersions(*tlsVersionsIntersection)
                .build()

            // A null list on the built spec leaves that socket setting as it was.
            if (specToApply.tlsVersions != null) {
                sslSocket.enabledProtocols = specToApply.tlsVersionsAsString
            }

            if (specToApply.cipherSuites != null) {
                sslSocket.enabledCipherSuites = specToApply.cipherSuitesAsString
            }

            return connectionSpec
        }

        // Reached when no spec from nextModeIndex onward fits, including when earlier calls have
        // used them all.
        throw UnknownServiceException(
            "Unable to find acceptable protocols. isFallback=$isFallback," +
                " modes=$connectionSpecs," +
                " supported protocols=${sslSocket.enabledProtocols!!.contentToString()}"
        )
    }
}
