/*
 * Reducer that returns a copy of the publish state whose userSourceUris is the given list.
 */
package com.welvono.app

class TagsStateUpdater(private val tags: java.util.ArrayList<String>):
    (PublishState) -> PublishState {

    override fun invoke(state: PublishState): PublishState {
        return state.copy(userSourceUris = tags)
    }

}
