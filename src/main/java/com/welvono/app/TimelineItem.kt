package com.welvono.app

/**
 * Something placed on the editor's timeline; index tells the items of one scene apart.
 */
abstract class TimelineItem(val index: Int) {
    val id: Int get() = index

    val trackId: Int get() = index

    override fun toString(): String = "index = $index"
}
