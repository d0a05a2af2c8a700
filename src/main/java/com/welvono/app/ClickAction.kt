/*
 * Click handler that forwards the query's searchString to owner.actions.onClick, whichever view
 * was clicked.
 */
package com.welvono.app

import android.view.View

internal class ClickAction(private val owner: FeedViewHolder, private val payload: SearchQuery) : (View) -> Unit {
    override fun invoke(v: View) {
        owner.actions.onClick(payload.searchString)
    }
}
