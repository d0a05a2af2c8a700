/*
 * A function object that maps a tag entity to its name.
 */
package com.welvono.app

object ExtractBodyFunction : (TagEntity) -> String {
    override fun invoke(it: TagEntity) = it.name
}
