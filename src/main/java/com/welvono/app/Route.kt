/*
 * Equality and hashing cover the address, the proxy and the socket address, so routes can act as
 * map or set keys, while toString shows only the socket address.
 */
package com.welvono.app

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address

/**
 * A route: the address, the proxy and the socket address to connect to.
 */
class Route(
  val address: Address,
  val proxy: Proxy,
  val socketAddress: InetSocketAddress
) {
  override fun equals(other: Any?): Boolean {
    return other is Route &&
        other.address == address &&
        other.proxy == proxy &&
        other.socketAddress == socketAddress
  }

  override fun hashCode(): Int {
    // Starts from 17 and multiplies by 31 before each field, so field order affects the hash.
    var result = 17
    result = 31 * result + address.hashCode()
    result = 31 * result + proxy.hashCode()
    result = 31 * result + socketAddress.hashCode()
    return result
  }

  override fun toString(): String = "Route{$socketAddress}"
}
