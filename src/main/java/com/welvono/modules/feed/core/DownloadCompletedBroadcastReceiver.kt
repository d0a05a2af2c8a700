/*
 * Receives a download-completion broadcast and passes the finished download's id to the injected
 * use case. The use case field is filled through the component entry point before it is read.
 */
package com.welvono.modules.feed.core

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.welvono.app.ComponentInjector2
import com.welvono.app.ComponentLocator
import com.welvono.app.ContentDownloadUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DownloadCompletedBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var contentDownloadUseCase: ContentDownloadUseCase

    override fun onReceive(context: Context, intent: Intent?) {
        ComponentLocator.entryPoint(context, ComponentInjector2::class.java)
            .injectDownloadCompletedReceiver(this)

        // A missing extra yields -1, which is still passed on; only a null intent skips the
        // update.
        val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // The scope is not tied to the receiver, so onReceive returns before the update finishes.
        if (downloadId != null) CoroutineScope(SupervisorJob()).launch {
            contentDownloadUseCase.updateById(downloadId = downloadId)
        }
    }
}
