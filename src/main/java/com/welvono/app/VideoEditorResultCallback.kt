package com.welvono.app

import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class VideoEditorResultCallback(
    private val continuation: CancellableContinuation<VideoEditorResult?>
) : VideoExporter.ExportCallback {

    /**
     * A non-null uri resumes with its string form. A null uri throws here and leaves the
     * continuation unresumed.
     */
    override fun onComplete(uri: Uri?, mentions: List<Mention>) = uri?.run {
        continuation.resume(VideoEditorResult(toString(), mentions))
    } ?: throw IllegalArgumentException("video editor return null instead of file")
}
