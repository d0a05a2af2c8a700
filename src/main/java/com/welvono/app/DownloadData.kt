/*
 * Immutable record of a download's content id, status, download id and optional URL.
 */
package com.welvono.app

data class DownloadData(
    val contentId: Long,
    val status: Int,
    val downloadId: Long,
    val url: String?
)
