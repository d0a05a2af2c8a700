package com.welvono.app

/** The app's logger: Logger.tag(...) then Logger.d(...); Logger.forest is the same tree. */
class Logger private constructor() {

    open class Companion : LogTree()

    companion object Forest : Companion() {
        @JvmField
        val forest: Forest = this
    }
}
