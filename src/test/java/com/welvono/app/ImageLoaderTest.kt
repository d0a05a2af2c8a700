package com.welvono.app

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.startup.AppInitializer
import com.bumptech.glide.DirectAccessMemoryCache
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideInitializer
import com.bumptech.glide.GlideMemoryCacheInitializer
import com.welvono.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 3: the startup initializers set Glide up, and ImageLoader loads an image the stub server serves. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun loadsAServedImageIntoAView() {
        val asset = server.state.createUpload(1, null, 1)
        asset.parts[1] = File("src/main/res/mipmap-xxhdpi/ic_reactions_heart.png").readBytes()
        asset.complete = true

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val startup = AppInitializer.getInstance(activity.application)
        val glide = startup.initializeComponent(GlideInitializer::class.java)
        assertSame(Glide.get(activity), glide)
        assertTrue(startup.initializeComponent(GlideMemoryCacheInitializer::class.java) is DirectAccessMemoryCache)

        val view = AppCompatImageView(activity)
        activity.setContentView(view)
        view.loadImage(Uri.parse("${server.url}/files/${asset.id}"))
        val deadline = System.currentTimeMillis() + 30_000
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(view.drawable)
        assertTrue(server.requests.any { it.method == "GET" && it.path.endsWith("files/${asset.id}") })
    }
}
