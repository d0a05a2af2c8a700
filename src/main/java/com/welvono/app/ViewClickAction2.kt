/*
 * Click handler that opens search through the holder's actions with the query's search string,
 * ignoring the clicked view.
 */
package com.welvono.app

import android.view.View

internal class ViewClickAction2 : Function1<View, Unit> {
    private val holder: FeedViewHolder
    private val query: SearchQuery

    constructor(holder: FeedViewHolder, query: SearchQuery) {
        this.holder = holder
        this.query = query
    }

    override fun invoke(v: View) {
        holder.actions.openSearch(query.getSearchString())
    }
}
