/*
 * Holds whether a download is ready and its url, which may be null.
 */
package com.welvono.app

data class DownloadRemoteEntity(
  val isReady: Boolean,
  val url: String?,
)
