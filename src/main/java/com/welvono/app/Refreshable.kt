package com.welvono.app

/**
 * A page of the main feed screen that can reload.
 */
interface Refreshable {
    /** Reloads the feed from its start; a page that cannot reload does nothing. */
    fun refresh() {}

    /** The page's tab was chosen again while shown. */
    fun onTabReselected() = refresh()
}
