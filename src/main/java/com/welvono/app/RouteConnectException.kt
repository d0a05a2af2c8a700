/*
 * Unchecked exception whose cause is the first connect failure. lastConnectException starts equal
 * to it and can be reassigned later.
 */
package com.welvono.app

import java.io.IOException

class RouteConnectException(
    firstConnectException: IOException,
) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException
    var lastConnectException: IOException

    init {
        this.firstConnectException = firstConnectException
        this.lastConnectException = firstConnectException
    }
}
