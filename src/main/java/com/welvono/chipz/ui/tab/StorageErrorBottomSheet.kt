/*
 * Shows a storage error bottom sheet that cannot be cancelled or dragged away. It has two exits: a
 * settings button that opens the system storage settings, and a close button that dismisses it.
 * createContent inflates the layout into the base class's container and builds the binding.
 * onViewCreated then reads that binding to attach both click handlers.
 */
package com.welvono.chipz.ui.tab

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welvono.app.BindingRoot
import com.welvono.app.R
import com.welvono.app.StorageErrorBinding
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StorageErrorBottomSheet : BaseBottomSheetDialogFragment<StorageErrorBinding>() {

    private val dimColor: Int = com.welvono.platform.uikit.R.color.black_60

    override fun getBackgroundResource(): Int = dimColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches cannot close the sheet, so closeBtn and code are the only ways
        // to dismiss it.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart; if it or its sheet view is missing, nothing happens. With
        // drag off, the sheet cannot be swiped down.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.let { it: BottomSheetBehavior<View> -> it.isDraggable = false }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsBtn.setOnClickListener {
            val intent = Intent()
            // On API 26 (O) and newer, the internal storage settings screen opens directly; older
            // versions fall back to the main settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                intent.action = Settings.ACTION_INTERNAL_STORAGE_SETTINGS
            else
                intent.action = Settings.ACTION_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK puts the settings screen in its own task, apart from the app's back stack.
            // The sheet stays open behind it.
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        binding.closeBtn.setOnClickListener {
            // Since cancel and drag are both turned off, this is the user's only way to close the
            // sheet.
            dismiss()
        }
    }

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): StorageErrorBinding {
        // v is the inflated root, added to the container by hand; the cast below needs it to be a
        // LinearLayout.
        val v = inflater.inflate(R.layout.storage_error_bottom_sheet, container, false)
        container.addView(v)
        // Each required button that is missing throws a NullPointerException that names the
        // missing resource id.
        return StorageErrorBinding(
            rootView = v as LinearLayout,
            closeBtn = v.findViewById(R.id.closeBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.closeBtn)}"
                ),
            settingsBtn = v.findViewById(R.id.settingsBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.settingsBtn)}"
                ),
        )
    }
}
