/*
 * Maps a TagEntity to its name for use as a function value.
 */
package com.welvono.app

object ItemValueSelector : Function1<TagEntity,String>{
    override fun invoke(p1: TagEntity): String {
        return p1.name
    }
}
