/*
 * Declares how the feed's component fills the dependencies of the download service, its completion
 * receiver and three feed dialogs. Each method takes the one instance to fill. The interface
 * extends PreviewEngine, the type that ComponentLocator keeps per component type in the
 * application.
 */
package com.welvono.app

import com.welvono.modules.feed.core.DownloadCompletedBroadcastReceiver
import com.welvono.modules.feed.core.DownloadService
import com.welvono.modules.feed.core.ui.StartThreadBottomSheet
import com.welvono.modules.feed.core.ui.VideoMenuBottomSheet

/**
 * Injection entry points of the feed's dialogs, download service and download receiver
 * ([FeedComponent]).
 */
interface ComponentInjector2 : PreviewEngine {
    fun injectDownloadService(downloadService: DownloadService)

    fun injectDownloadCompletedReceiver(ctx: DownloadCompletedBroadcastReceiver)

    fun injectVideoMenuBottomSheet(videoMenuBottomSheet: VideoMenuBottomSheet)

    fun injectStartThreadBottomSheet(startThreadBottomSheet: StartThreadBottomSheet)

    fun injectFeedShareDialog(feedShareDialog: FeedShareDialog)
}
