package com.welvono.app

import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.welvono.stubs.server.StubServer
import com.welvono.stubs.server.StubState
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Playback: a player from the pool, as the feed takes one, loads the video that the stub backend serves. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun pooledPlayerLoadsTheServedVideo() {
        val context = RuntimeEnvironment.getApplication()
        val user = server.state.newUser("+70000000601", false).id
        val asset = StubState.Asset(server.state.newId(), user, null, 1).apply { parts[0] = ByteArray(64); complete = true }
        server.state.assets[asset.id] = asset
        val pool = PlayerPool(ExoPlayerProvider(PlayerConfigHolder(PlayerConfig(context, DataSourceConfig(context)))))
        val player = pool.acquireSlot(0, 1L).player!!
        var error: PlaybackException? = null
        player.addListener(object : Player.Listener {
            override fun onPlayerError(e: PlaybackException) { error = e }
        })

        player.setMediaItem(MediaItem.fromUri(server.state.fileUrl(asset.id)))
        player.prepare()
        val until = System.currentTimeMillis() + 10_000
        while (error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // The player fetched the file from the backend; its bytes are no video, so it reports that.
        assertTrue(server.requests.any { it.path == "/files/${asset.id}" })
        assertTrue("$error", error?.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED)
        pool.close()
        player.release()
    }
}
