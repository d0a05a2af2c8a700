package com.welvono.chipz.ui

import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.R
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.stubs.server.StubState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Playback: the recommended feed's shown video gets a pooled player, which loads the file the backend serves. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @After
    fun closeFeedDatabase() {
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
    }

    @Test
    fun theShownVideosPlayerLoadsTheServedFile() = AppDriver.run {
        val author = server.state.newUser("+70000000951", false).id
        val assets = (1..3).associate { n ->
            val video = server.state.addContent(author, "video $n")
            val asset = StubState.Asset(server.state.newId(), author, video.id, 1).apply { parts[0] = ByteArray(64); complete = true }
            server.state.assets[asset.id] = asset
            video.assetIds += asset.id
            video.id to asset.id
        }
        launch()
        fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.mainViewPager).currentItem = 1
        val feed = waitForFragment<MainRecommendFeedFragment>().requireView()
        val hud = feed.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView)
        waitFor { hud.currentEntityId != null }

        // The shown video's player fetches its file (the bytes are no video; the player then reports a parsing error).
        waitFor { server.requests.any { it.method == "GET" && it.path == "/files/${assets.getValue(hud.currentEntityId!!)}" } }
    }
}
