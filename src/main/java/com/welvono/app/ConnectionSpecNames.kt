package com.welvono.app

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec

/** The spec's cipher suites by Java name, as ConnectionSpecSelector intersects them with the socket's; null keeps all. */
val ConnectionSpec.cipherSuitesAsString: Array<String>?
  get() = cipherSuites?.map { it.javaName }?.toTypedArray()

/** The spec's TLS versions by Java name; null keeps all. */
val ConnectionSpec.tlsVersionsAsString: Array<String>?
  get() = tlsVersions?.map { it.javaName }?.toTypedArray()

/** Matches cipher suite names as okhttp's CipherSuite.forJavaName does, so an SSL_ and a TLS_ name of one suite are equal. */
val CipherSuite.Companion.ORDER_BY_NAME: Comparator<String>
  get() = compareBy { CipherSuite.forJavaName(it).javaName }
