package com.welvono.app

/** The app's logger: Logger.tag(...) then Logger.d(...); Logger.forest is the same tree. */
class Logger private constructor() {

    open class Companion : LogTree()

    companion object Forest : Companion() {
        @JvmField
        val forest: Forest = this
    }
}

/** Whatever an error is logged for (a scope, a view model): CommonUtils.logException tags the log with its class name. */
typealias LogSource = Any
