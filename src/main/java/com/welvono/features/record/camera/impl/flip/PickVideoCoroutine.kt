/*
 * Lets the user pick a video for the flip screen and, if the file passes validation, shows it
 * through the fragment's view model; otherwise it shows an unsupported-format toast and logs a
 * warning. A null pick does nothing, and any exception is logged rather than thrown.
 */
package com.welvono.features.record.camera.impl.flip

import android.widget.Toast
import com.welvono.app.Logger2
import com.welvono.app.R
import com.welvono.platform.xcore.pickVideo
import com.welvono.platform.xcore.validateVideoFile
import kotlinx.coroutines.CoroutineScope

internal class PickVideoCoroutine(private val fragment: FlipFragment) {

    suspend operator fun CoroutineScope.invoke() {
        with(fragment) {
            try {
                val file = pickVideo()
                if (file != null) {
                    if (validateVideoFile(requireContext(), file)) {
                        viewModel.showSingleUri(file)
                    } else {
                        Toast.makeText(
                            requireContext(), R.string.not_support_format, Toast.LENGTH_SHORT
                        ).show()

                        // this@invoke is the CoroutineScope receiver, so the tag is the scope's
                        // class name.
                        Logger2.tag(this@invoke.javaClass.simpleName)
                        Logger2.warn("file $file is not valid")
                    }
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
    }
}
