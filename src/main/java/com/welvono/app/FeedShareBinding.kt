package com.welvono.app

import android.widget.Button
import android.widget.LinearLayout

/** The views of feed_sharing: the share dialog's buttons. */
class FeedShareBinding(
    val root: LinearLayout,
    val btComplaint: Button,
    val btCopyLink: Button,
    val btDownload: Button,
    val btThreadBookmark: Button,
)
