package com.welvono.app

import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class VideoEditorResultCallback(
    private val continuation: CancellableContinuation<VideoEditorResult?>
) : VideoExporter.ExportCallback {

    /**
     * A non-null uri resumes with its string form. A null uri resumes the continuation
     * with an exception.
     */
    override fun onComplete(uri: Uri?, mentions: List<Mention>) = uri?.run {
        continuation.resume(VideoEditorResult(toString(), mentions))
    } ?: continuation.resumeWithException(IllegalArgumentException("video editor return null instead of file"))
}
