package com.welvono.chipz.ui

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.PriorityTaskManager
import com.welvono.platform.players.PartialProgressiveDownloader
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.nio.file.Files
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

    /** The first bytes' download: an attempt that a task of higher priority stopped is followed by a fresh one, which ends it. */
    @Test
    fun aPartialDownloadEndsAfterAnAttemptThatLostToAHigherPriority() {
        val dir = Files.createTempDirectory("cache").toFile()
        val cache = SimpleCache(dir, NoOpCacheEvictor(), StandaloneDatabaseProvider(RuntimeEnvironment.getApplication()))
        val bytes = ByteArrayDataSource(ByteArray(64))
        // The cache writer opens once more unbounded after a failed open, so two failures end the first attempt.
        var opens = 0
        val upstream = object : DataSource by bytes {
            override fun open(dataSpec: DataSpec): Long = if (++opens <= 2)
                throw PriorityTaskManager.PriorityTooLowException(C.PRIORITY_DOWNLOAD, C.PRIORITY_PLAYBACK) else bytes.open(dataSpec)
        }
        val factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory { upstream }
        val downloader = PartialProgressiveDownloader(64, MediaItem.fromUri("https://cdn.example/v.mp4"), factory)
        var error: Throwable? = null
        val worker = thread { error = runCatching { downloader.download(null) }.exceptionOrNull() }
        worker.join(3000)
        val ended = !worker.isAlive
        downloader.cancel()
        worker.join()
        cache.release()
        dir.deleteRecursively()

        assertTrue("the download still runs", ended)
        assertNull(error)
        assertEquals(3, opens)
    }
}
