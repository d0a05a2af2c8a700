package com.welvono.modules.publish

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welvono.app.BlobDownloader
import com.welvono.app.ContentLoaderDataSource
import com.welvono.app.ContentUploader
import com.welvono.app.PreviewEngine
import com.welvono.app.PublishComponent
import com.welvono.app.PublishState
import com.welvono.app.ResponseResult
import com.welvono.app.ScopedViewModels
import com.welvono.app.UgcPublisher
import com.welvono.app.UploadNotificationManager
import com.welvono.app.UploadPathProvider
import com.welvono.app.UploadResponse
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.modules.publish.core.PublishService
import com.welvono.modules.publish.core.provider.s3.UploadCompleteWorker
import com.welvono.modules.publish.core.provider.s3.UploadWorker
import com.welvono.platform.services.apis.Assets
import com.welvono.platform.services.apis.ContentLoader
import com.welvono.platform.stdlib.authorization
import com.welvono.stubs.server.StubServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Publishing a video: the content is created on the backend, the file goes up in parts to the
 * presigned URLs (each PUT checked by its ETag) and the upload is completed with the parts' tags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PublishUploadTest.App::class)
class PublishUploadTest {
    /** Until the app's graph starts (MainApp), the publish component is looked up here. */
    class App : Application(), ScopedViewModels {
        var publishComponent: PublishComponent? = null

        @Suppress("UNCHECKED_CAST")
        override fun <T : PreviewEngine> get(cls: Class<T>): T = publishComponent as T
        override fun <T : PreviewEngine> remove(cls: Class<T>) {}
        override fun clear() {}
    }

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
        networkUp()
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    private fun client(token: String): OkHttpClient = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz", "en"))
        .createDefaultOkHttpClient("PROD", interceptors = listOf(Interceptor { it.proceed(it.request().authorization(token)) }))

    /** The device reports its network as WorkManager waits to hear it (the parts need one). */
    private fun networkUp() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            listOf(
                NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                NetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED,
            ).forEach { capability -> shadowOf(it).addCapability(capability) }
        }
        connectivity.setNetworkCapabilities(network, capabilities)
        connectivity.networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    @Test
    fun aVideoIsCreatedUploadedInPartsAndCompleted() = runBlocking {
        val user = server.state.newUser("+70000000042", false)
        val client = client(server.state.issueTokens(user.id)["token"] as String)
        app.publishComponent = object : PublishComponent {
            override fun injectServiceConnection(dependencies: PublishService.Dependencies) {}
            override fun injectService(service: PublishService) {}
            override fun injectUploadWorker(worker: UploadWorker) {
                worker.uploadNotificationManager = UploadNotificationManager(app)
            }
            override fun injectUploadCompleteWorker(worker: UploadCompleteWorker) {
                worker.assets = Assets(client)
                worker.uploadNotificationManager = UploadNotificationManager(app)
                worker.uploadManager = UploadPathProvider(app)
            }
        }
        // 12 MB: the backend answers two presigned part URLs.
        val bytes = Random(7).nextBytes(12 * 1024 * 1024)
        val video = File(app.cacheDir, "video.mp4").apply { writeBytes(bytes) }
        val state = PublishState(sessionTime = 42L, description = "my video", tags = listOf("sea"), outputUrl = video.path)
        val uploader = ContentUploader(ContentLoaderDataSource(ContentLoader(client)), UploadPathProvider(app), BlobDownloader(app, client))

        val result = UgcPublisher(app, uploader, state)
            .publishWithMedia(null, state.mediaPath!!, null, state.description, emptyList(), null, state.tags)

        val response = ((result as ResponseResult.Success<*>).data as List<*>).single() as UploadResponse
        assertEquals("my video", server.state.contents.getValue(response.contentId).description)
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload_42").get() }
        var infos = work()
        for (i in 0 until 600) {
            if (infos.size == 3 && infos.all { it.state.isFinished }) break
            networkUp()
            // WorkManager posts the start of due work on the main looper, a little delayed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            infos = work()
        }
        assertTrue(infos.toString(), infos.all { it.state == WorkInfo.State.SUCCEEDED })
        val asset = server.state.assets.getValue(response.assetId)
        assertEquals(listOf(1, 2), asset.parts.keys.toList())
        assertTrue(asset.complete)
        assertArrayEquals(bytes, asset.bytes)
        // Once the backend has the whole file, the local source is deleted.
        assertTrue(!video.exists())
    }
}
