package com.welvono.modules.publish

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welvono.app.ApplicationComponent
import com.welvono.app.MainApp
import com.welvono.app.PublishStateUseCase
import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.desciption.presentation.EditDescriptionDialog
import com.welvono.features.record.openRecord
import com.welvono.features.record.tap
import com.welvono.modules.publish.core.PublishService
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Publishing the camera screen's session: PublishService (started as the publish screen's button starts it,
 * HandlePublishCoroutine) creates the content on the backend, the file goes up in parts to the presigned
 * URLs (each PUT checked by its ETag) and the upload is completed with the parts' tags. The button itself
 * waits for the editor's GL scene, which Robolectric doesn't give; the recorded part is put in the session
 * as the camera screen puts it.
 */
@RunWith(RobolectricTestRunner::class)
class PublishUploadTest {
    /** The device reports its network as WorkManager waits to hear it (the parts need one). */
    private fun AppDriver.networkUp() {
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
    fun theSessionsVideoIsCreatedUploadedInPartsAndCompleted() = AppDriver.run {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        networkUp()
        openRecord().tap(R.id.description)
        val session = waitForFragment<EditDescriptionDialog>().apply { dismiss() }.requireArguments().getString("publishSessionUUID")!!
        // 12 MB: the backend answers two presigned part URLs.
        val bytes = Random(7).nextBytes(12 * 1024 * 1024)
        val video = File(app.cacheDir, "video.mp4").apply { writeBytes(bytes) }
        val states = (app as MainApp).appComponent.let { it as ApplicationComponent }.uploadQueueBinding.get() as PublishStateUseCase
        states.setUris(session, listOf(video.path))
        states.setDescription(session, "my video")
        val uploadName = "upload_${states.getPublishState(session).sessionTime}"

        Robolectric.buildService(PublishService::class.java, Intent(app, PublishService::class.java).putExtra("publishSessionUUID", session))
            .create().startCommand(0, 1)

        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(uploadName).get() }
        var infos = work()
        for (i in 0 until 600) {
            if (infos.size == 3 && infos.all { it.state.isFinished }) break
            networkUp()
            // WorkManager posts the start of due work on the main looper, a little delayed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            infos = work()
        }
        assertTrue(infos.toString(), infos.size == 3 && infos.all { it.state == WorkInfo.State.SUCCEEDED })
        val content = server.state.contents.values.single { it.description == "my video" }
        val asset = server.state.assets.getValue(content.assetIds.single())
        assertEquals(listOf(1, 2), asset.parts.keys.toList())
        assertTrue(asset.complete)
        assertArrayEquals(bytes, asset.bytes)
        // Once the backend has the whole file, the local source is deleted.
        assertTrue(!video.exists())
    }
}
