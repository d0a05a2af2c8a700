/*
 * Maps the bottom navigator's calls onto a tab router: feed screens get their arguments in a
 * bundle, and many thread, reply and tag calls collapse onto one screen each. Screens are wrapped
 * in ScreenWrapper and pushed with navigate, and every back call is router.exit.
 */
package com.welvono.app

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvono.chipz.ui.tab.TabsFragment
import com.welvono.feature.feed.section.presentation.SectionFeedFragment
import com.welvono.features.feed.presentation.ui.MainFeedFragment
import com.welvono.features.feed.typed.presentation.TypedFeedFragment

/** Opens screens inside the selected main tab, on the tabs' own router ([TabNavigator]). */
class TabScreenNavigator(private val router: TabNavigator) : BottomNavigator {

    /**
     * Wraps the lambda in a FragmentFactory, so the fragment is built only when the router calls
     * createFragment.
     */
    private fun open(create: () -> Fragment) = router.navigate(ScreenWrapper(object : FragmentFactory {
        override fun createFragment(): Fragment = create()
    }))

    override fun openTopicalFeed(contentId: Long) = openFeed(contentId)

    override fun openFeed(contentId: Long) = open {
        MainFeedFragment().apply { arguments = bundleOf("contentId" to contentId) }
    }

    /**
     * A null contentId is stored as 0L, so the bundle always holds a Long under contentId.
     */
    override fun openFeedByConfig(feedConfigId: String, position: Int, staticIds: List<Long>, contentId: Long?) = open {
        TypedFeedFragment().apply {
            arguments = bundleOf(
                "feedType" to feedConfigId, "position" to position,
                "typedFeedStaticData" to TypedFeedStaticData(staticIds), "contentId" to (contentId ?: 0L)
            )
        }
    }

    /**
     * Same arguments as the typed feed, with the section id in place of the config id.
     */
    override fun openSectionFeed(sectionId: Long, position: Int, staticIds: List<Long>, contentId: Long?) = open {
        SectionFeedFragment().apply {
            arguments = bundleOf(
                "sectionId" to sectionId, "position" to position,
                "typedFeedStaticData" to TypedFeedStaticData(staticIds), "contentId" to (contentId ?: 0L)
            )
        }
    }

    override fun openSingleFeed(contentId: Long) = router.navigate(ScreenWrapper(SingleFeedScreen(contentId)))

    override fun openOldFeed(position: Int, searchQuery: String) =
        router.navigate(ScreenWrapper(SearchFeedScreen(searchQuery, position)))

    override fun openContent(contentId: Long) = openSingleFeed(contentId)

    /**
     * The replyId is dropped: thread and reply calls all open the content's single feed.
     */
    override fun openThread(contentId: Long, replyId: Long?) = openSingleFeed(contentId)
    override fun openOwnThread(contentId: Long, replyId: Long?) = openSingleFeed(contentId)
    override fun openMyProfileThread(contentId: Long, replyId: Long?) = openSingleFeed(contentId)
    override fun openReplies(contentId: Long, replyId: Long?) = openSingleFeed(contentId)
    override fun openMyReplies(contentId: Long, replyId: Long?) = openSingleFeed(contentId)

    /**
     * The hashtag and search calls below pass their arguments through unchanged to this tag feed.
     */
    override fun openTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) =
        router.navigate(ScreenWrapper(TagsFeedFragmentFactory(tagId, tagName, source)))
    override fun openHashTag(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) = openTag(tagId, tagName, source)
    override fun openHashTagFeed(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) = openTag(tagId, tagName, source)
    override fun openSearch(tagId: Long, tagName: String, source: SearchFilterHolder.ContentType2) = openTag(tagId, tagName, source)

    /** The tab bar of the tab screen that hosts this router's container. */
    override fun showBottomNav() {
        // Walks from the router's back stack to its fragment manager, its first fragment and that
        // fragment's parent; any null, or a parent that is not a TabsFragment, leaves the bar as
        // it is.
        val tabs = router.backStack?.fragmentManager?.fragments?.firstOrNull()?.parentFragment as? TabsFragment
        tabs?.binding?.bottomNavigation?.visibility = View.VISIBLE
    }

    /**
     * All four back calls leave the current screen through router.exit.
     */
    override fun popBack() = router.exit()
    override fun navigateBack() = router.exit()
    override fun back() = router.exit()
    override fun goBack() = router.exit()
}
