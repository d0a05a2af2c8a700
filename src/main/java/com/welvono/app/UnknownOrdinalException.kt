package com.welvono.app

/**
 * An analytics context that has no names.
 */
class UnknownOrdinalException : IllegalStateException()
