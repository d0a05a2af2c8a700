package com.welvono.app

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat

class PickerOptionClickListener(
    private val dialog: AttachmentDialog,
    private val option: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> dialog.run {
                dismiss()
                // If the launcher is null, the launch is skipped, but the dialog is still
                // dismissed.
                fragment.stringLauncher?.launch("image/*")
            }
            1 -> dialog.run {
                dismiss()
                fragment.dialogHolder?.let { handler ->
                    // Explain the permission first if it was denied before, otherwise request it
                    if (ContextCompat.checkSelfPermission(handler.fragment.requireContext(), handler.permission) !=
                        PackageManager.PERMISSION_GRANTED &&
                        handler.fragment.shouldShowRequestPermissionRationale(handler.permission)
                    ) {
                        handler.isShowRationale = true
                        handler.requestPermission()
                    } else {
                        // This branch runs when the permission is already granted and also when no
                        // rationale is due, such as on a first request.
                        handler.permissionLauncher.launch(handler.permission)
                    }
                }
            }
            else -> dialog.run {
                dismiss()
                fragment.stringLauncher?.launch("*/*")
            }
        }
    }
}
