package com.welvono.app

/**
 * Answering a video: the record screen (opened as a screen, not a dialog) for an answer to the content [contentId]
 * of [userId]; the record screen takes no preview, so [url] is not handed on.
 */
class SourceVideoScreen(
    private val url: String,
    private val contentId: Long,
    private val userId: Long
) : FragmentFactory by RecordRedesignScreenKey(false, "", contentId, userId)
