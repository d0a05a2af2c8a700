/*
 * IOException subtype for app failures, with an optional underlying cause.
 */
package com.welvono.app

import java.io.IOException

class ChipzException : IOException {
    constructor(message: String) : super(message, null)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
