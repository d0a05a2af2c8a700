/*
 * Wraps MediaCore.onRecordError as a one-argument function. Invoking it publishes the exception as
 * a recording error state, then releases the recorder's surface and clears the recorder.
 */
package com.welvono.app

import com.welvono.applications.MediaCore
import com.welvono.applications.MediaState
import kotlin.jvm.internal.FunctionReference

class RecordErrorHandler(core: MediaCore) : FunctionReference(
    1,
    core,
    MediaCore::class.java,
    "onRecordError",
    "onRecordError(Ljava/lang/Exception;)V",
    0
), Function1<Exception, Unit> {
    override fun invoke(p1: Exception) =
        (receiver as MediaCore).run {
            updateState(MediaState.Error.Recording(p1))
            // Release the recorder's input surface and drop the recorder.
            recorder?.let { current ->
                current.surface?.release()
                // Nulling the field after release means the recorder no longer holds a released
                // surface.
                current.surface = null
            }
            recorder = null
        }
}
