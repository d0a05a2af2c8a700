/*
 * Shows a bottom sheet with a single update button over a background dimmed with black_60. The
 * user cannot close it: cancelling is turned off in onCreate and dragging is turned off in
 * onStart. createContent inflates the layout into the base class's container and builds the
 * binding that onViewCreated uses to wire the button.
 */
package com.welvono.chipz.ui.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welvono.app.BindingRoot
import com.welvono.app.ForceUpdateBinding
import com.welvono.app.OnClickDispatcher
import com.welvono.app.R
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ForceUpdateBottomSheet : BaseBottomSheetDialogFragment<ForceUpdateBinding>() {

    private val dimColor: Int = com.welvono.platform.uikit.R.color.black_60

    override fun getBackgroundResource(): Int = dimColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by the back button or by a touch outside the sheet.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog's sheet view exists by then; if the dialog or the
        // view is missing, the safe calls skip it silently. Turning off drag stops the user from
        // swiping the sheet away.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.let { it: BottomSheetBehavior<View> -> it.isDraggable = false }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click goes to an OnClickDispatcher built with this fragment and the value 1.
        binding.updateBtn.setOnClickListener(OnClickDispatcher(this, 1))
    }

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): ForceUpdateBinding {
        // Inflated with attachToRoot false and then added by hand, so v is the layout root itself
        // and not the container. The cast below needs that root to be a LinearLayout.
        val v = inflater.inflate(R.layout.force_update_bottom_sheet, container, false)
        container.addView(v)
        return ForceUpdateBinding(
            rootView = v as LinearLayout,
            updateBtn = v.findViewById(R.id.updateBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.updateBtn)}"
                ),
        )
    }
}
