/*
 * Gives fragments a shared lifecycle for a camera-permission dialog holder, two activity-result
 * launchers and a temporary camera file, all of which subclasses assign. On view destruction the
 * launchers are unregistered and any dialog is dismissed and released. On save, the rationale flag
 * and the file path are written under two fixed keys, and onViewStateRestored reads them back,
 * requesting permission again when the flag was set. dialogHolder must already be assigned when
 * the view state is restored, or that re-request is skipped.
 */
package com.welvono.app

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import java.io.File
import kotlinx.coroutines.flow.Flow

abstract class BaseDialogFragment : Fragment() {

    var dialogHolder: CameraPermissionHandler? = null
    var uriLauncher: ActivityResultLauncher<Uri>? = null
    var stringLauncher: ActivityResultLauncher<String>? = null
    var tempCameraFile: File? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The dismiss listener is cleared before dismiss() so tearing the view down does not run
        // the listener's handling.
        dialogHolder?.apply {
            permissionLauncher.unregister()
            dialog?.apply {
                setOnDismissListener(null)
                dismiss()
            }
            dialog = null
        }
        dialogHolder = null

        uriLauncher?.unregister()
        uriLauncher = null
        stringLauncher?.unregister()
        stringLauncher = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onViewStateRestored.
        dialogHolder?.apply { outState.putBoolean("dialogIsShownKey", isShowRationale) }
        tempCameraFile?.let { outState.putString("tempCameraFileKey", it.absolutePath) }
    }

    /**
     * Marked final so subclasses cannot skip restoring the permission flow and the camera file
     * path.
     */
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        dialogHolder?.apply {
            if (savedInstanceState != null && savedInstanceState.getBoolean("dialogIsShownKey")) {
                requestPermission()
            }
        }
        // Only the path is restored; whether the file still exists is not checked.
        savedInstanceState?.getString("tempCameraFileKey")?.let { tempCameraFile = File(it) }
    }

    fun getArgumentOrDefault(key: String, default: String): String {
        return arguments?.getString(key) ?: default
    }

    /**
     * As an extension on Flow, subclasses can write flow.runInScope { ... } to collect in the
     * scope LifecycleScopes gives for this fragment.
     */
    fun <T> Flow<T>.runInScope(action: suspend (T) -> Unit) {
        collectIn(LifecycleScopes.lifecycleScopeOf(this@BaseDialogFragment), action)
    }
}
