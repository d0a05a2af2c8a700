package com.welvono.app

/** The logger under its second name: Logger2.tag(...), Logger2.forest (the BroadcastTree). */
class Logger2 private constructor() {

    open class Forest : LogTree()

    object BroadcastTree : Forest()

    companion object : Forest() {
        @JvmField
        val forest: BroadcastTree = BroadcastTree

        @JvmField
        val broadcastTree: BroadcastTree = BroadcastTree
    }
}
