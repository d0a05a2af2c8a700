/*
 * An Error type that takes no arguments and always carries the same not-implemented message.
 */
package com.welvono.app

class NotImplementedError : Error("An operation is not implemented: Not yet implemented")
