package com.welvono.app

/**
 * Opens screens inside the selected bottom tab (feeds, threads, tags), over the tab's own back
 * stack, and shows the bottom navigation again.
 */
interface BottomNavigator {
    fun openTopicalFeed(contentId: Long)
    fun openFeed(contentId: Long)
    fun openFeedByConfig(feedConfigId: String, position: Int, staticIds: List<Long>, contentId: Long?)
    fun openSectionFeed(sectionId: Long, position: Int, staticIds: List<Long>, contentId: Long?)
    fun openSingleFeed(contentId: Long)
    fun openOldFeed(position: Int, searchQuery: String)
    fun openContent(contentId: Long)
    fun showBottomNav()
    fun popBack()
    fun navigateBack()
}
