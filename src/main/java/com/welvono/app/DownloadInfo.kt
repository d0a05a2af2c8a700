package com.welvono.app

/**
 * The state of a video's download: 1 waits or loads its file, 2 is handed to the system's
 * download manager.
 */
data class DownloadInfo(val contentId: Long, val status: Int)
