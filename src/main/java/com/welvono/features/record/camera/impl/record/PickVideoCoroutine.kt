/*
 * Lets the user pick one video from storage and, if the file validates, passes its URI to the
 * fragment's view model; otherwise it shows an unsupported-format toast, and any exception is only
 * logged.
 */
package com.welvono.features.record.camera.impl.record

import android.widget.Toast
import com.welvono.app.R
import com.welvono.platform.xcore.pickVideo
import com.welvono.platform.xcore.validateVideoFile
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun pickVideoCoroutine(fragment: RecordFragment, scope: CoroutineScope) {
    try {
        val uri = pickVideo()
        // A null URI, which means nothing was picked, leaves the screen unchanged.
        uri?.let {
            if (validateVideoFile(fragment.requireContext(), uri)) {
                fragment.viewModel.showSingleUri(it)
            } else {
                Toast.makeText(fragment.requireContext(), R.string.not_support_format, Toast.LENGTH_SHORT)
                    .show()
                Timber.tag(scope::class.java.simpleName)
                Timber.d("file $uri is not valid")
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
