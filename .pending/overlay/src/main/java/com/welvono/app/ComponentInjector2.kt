package com.welvono.app

import com.welvono.modules.feed.core.DownloadService
import com.welvono.modules.feed.core.DownloadCompletedBroadcastReceiver

/** The scoped component of the downloads (service and receiver) and the feed's share dialog. */
interface ComponentInjector2 : PreviewEngine {
    fun injectDownloadService(service: DownloadService)

    fun injectDownloadCompletedBroadcastReceiver(receiver: DownloadCompletedBroadcastReceiver)

    fun inject(dialog: FeedShareDialog)
}
