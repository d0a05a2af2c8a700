package com.welvono.chipz.ui

import android.media.AudioManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welvono.app.AudioFocusHelper
import com.welvono.app.PlayerItemBinding
import com.welvono.app.R
import com.welvono.features.feed.presentation.ui.MainRecommendFeedFragment
import com.welvono.features.feed.presentation.ui.MainRedesignFeedFragment
import com.welvono.modules.feed.core.data.db.FeedDatabase
import com.welvono.modules.feed.core.ui.widget.FeedRedesignHudView
import com.welvono.stubs.server.StubState
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Playback: the recommended feed's shown video gets a pooled player, which loads the file the backend serves;
 * a swipe to the next thread, or to the next video of a thread, makes that video current and its player plays its file.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @After
    fun closeFeedDatabase() {
        FeedDatabase.instance?.close()
        FeedDatabase.instance = null
    }

    @Test
    fun theShownVideosPlayerLoadsTheServedFileAlsoAfterASwipe() = AppDriver.run {
        val author = server.state.newUser("+70000000951", false).id
        val assets = mutableMapOf<Long, Long>()
        fun video(description: String, parentId: Long? = null): Long {
            val video = server.state.addContent(author, description, parentId = parentId)
            val asset = StubState.Asset(server.state.newId(), author, video.id, 1).apply { parts[0] = ByteArray(64); complete = true }
            server.state.assets[asset.id] = asset
            video.assetIds += asset.id
            assets[video.id] = asset.id
            return video.id
        }
        // The feed shows the reply's thread (the newest video, then the reply), the newest video's thread, then the second video.
        video("video 1")
        val second = video("video 2")
        val newest = video("video 3")
        val reply = video("reply", parentId = newest)
        launch()
        fragments().filterIsInstance<MainRedesignFeedFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.mainViewPager).currentItem = 1
        val feed = waitForFragment<MainRecommendFeedFragment>().requireView()
        val hud = feed.findViewById<FeedRedesignHudView>(R.id.feedCurrentRedesignHudView)
        val threads = feed.findViewById<ViewPager2>(R.id.feedViewPager)
        fun ViewPager2.shown(): View? = (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentItem)?.itemView
        fun thread() = threads.shown()?.findViewById<ViewPager2>(R.id.feedHorizontalViewPager)
        // The video is current (the HUD shows it), its player fetched its file and the shown page plays it
        // (the bytes are no video; the player then reports a parsing error).
        fun showsAndLoads(id: Long) = waitFor {
            val file = "/files/${assets.getValue(id)}"
            val playing = thread()?.shown()?.let { PlayerItemBinding.bind(it).compositionPlayer.playerTexture.playbackListener }
            hud.currentEntityId == id && server.requests.any { it.method == "GET" && it.path == file } &&
                playing?.autoplay == true && playing.url.endsWith(file)
        }
        showsAndLoads(reply)

        threads.setCurrentItem(threads.currentItem + 1, true)
        showsAndLoads(newest)
        thread()!!.run { setCurrentItem(currentItem + 1, true) }
        showsAndLoads(reply)
        threads.setCurrentItem(threads.currentItem + 1, true)
        showsAndLoads(second)
    }

    /** Focus that another app held comes later, through the listener: from then on it counts as held. */
    @Test
    fun aDelayedFocusGainCountsAsGranted() {
        val context = RuntimeEnvironment.getApplication()
        val audio = shadowOf(context.getSystemService(AudioManager::class.java))
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED)
        val focus = AudioFocusHelper(context)
        focus.requestFocus()
        assertFalse(focus.focusGranted)

        audio.lastAudioFocusRequest.audioFocusRequest.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)

        assertTrue(focus.focusGranted)
    }
}
