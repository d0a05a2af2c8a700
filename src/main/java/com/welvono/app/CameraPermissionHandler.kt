/*
 * Asks for the camera permission, first showing an explanation dialog when the themed camera alert
 * style supplies both a title and a message, and otherwise launching the system request straight
 * away. The dialog texts are read from that style once, at construction. A granted result runs
 * onGranted; a denial does nothing.
 */
package com.welvono.app

import android.Manifest
import androidx.appcompat.app.AlertDialog

class CameraPermissionHandler(val fragment: BaseDialogFragment, val onGranted: () -> Unit) {
    var dialog: AlertDialog? = null
    var isShowRationale = false

    val permission = Manifest.permission.CAMERA

    val dialogStyle = ThemeAttributeResolver.resolveAttr(R.style.Eltebex_Common_Alert_Dialog_Camera)

    val title: String?
    val message: String?
    val positiveBtn: String?

    init {
        val styleValues = ThemeAttributeResolver.StyleAttributeReader(fragment.requireContext(), dialogStyle)
        title = styleValues.withAttributes(R.attr.eltebex_text_1, StringAttrReader)
        message = styleValues.withAttributes(R.attr.eltebex_text_2, StringAttrReader)
        positiveBtn = styleValues.withAttributes(R.attr.eltebex_text_3, StringAttrReader)
    }

    /**
     * Registered during construction, so the handler must be created while the fragment still
     * accepts Activity Result registrations.
     */
    val permissionLauncher = fragment.registerForActivityResult(RequestSinglePermission()) { isGranted: Boolean ->
        if (isGranted) onGranted()
    }

    fun requestPermission() {
        if (title != null && message != null) {
            isShowRationale = true
            // Built on first use and reused on later calls; isShowRationale stays true until the
            // dialog is dismissed.
            dialog = dialog ?: AlertDialog.Builder(fragment.requireContext(), dialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn) { _, _ ->
                    permissionLauncher.launch(permission)
                }
                .setOnDismissListener { isShowRationale = false }
                .create()
            dialog!!.show()
        } else {
            permissionLauncher.launch(permission)
        }
    }

}
