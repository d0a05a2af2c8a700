/*
 * Declares the navigation calls made inside a bottom tab. Feed openers take a content id, or a
 * feed config or section with a start position, a list of static ids and an optional content id.
 * Thread and reply openers take an optional reply id. Tag and search openers carry the source
 * content type.
 */
package com.welvono.app

/**
 * Opens screens inside the selected bottom tab (feeds, threads, tags), over the tab's own back
 * stack, and shows the bottom navigation again.
 */
interface BottomNavigator {
    fun openTopicalFeed(contentId: Long)
    fun openFeed(contentId: Long)
    /**
     * contentId is nullable, so a feed can open from position and staticIds alone.
     */
    fun openFeedByConfig(feedConfigId: String, position: Int, staticIds: List<Long>, contentId: Long?)
    fun openSectionFeed(sectionId: Long, position: Int, staticIds: List<Long>, contentId: Long?)
    fun openSingleFeed(contentId: Long)
    fun openOldFeed(position: Int, searchQuery: String)
    fun openContent(contentId: Long)
    fun openThread(contentId: Long, replyId: Long?)
    fun openOwnThread(contentId: Long, replyId: Long?)
    fun openMyProfileThread(contentId: Long, replyId: Long?)
    fun openReplies(contentId: Long, replyId: Long?)
    fun openMyReplies(contentId: Long, replyId: Long?)
    fun openTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun openHashTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun openHashTagFeed(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun openSearch(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2)
    fun showBottomNav()
    fun popBack()
    fun navigateBack()
    fun back()
    fun goBack()
}
