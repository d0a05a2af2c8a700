/*
 * Shows a confirmation sheet whose title, button labels and confirm action are set through public
 * properties before it is displayed. createContent inflates the layout, attaches it to the given
 * container and binds three required views, throwing with the first missing view's name.
 * onViewCreated copies the properties into the views once, so later changes to them are not shown.
 * The positive button runs the action and then dismisses, while the negative one only dismisses.
 */
package com.welvono.modules.complaint.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.BlockUserBottomSheetBinding
import com.welvono.app.R
import com.welvono.app.ViewLookup
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class BlockUserBottomSheet : BaseBottomSheetDialogFragment<BlockUserBottomSheetBinding>() {

    override fun getBackgroundResource(): Int = com.welvono.platform.uikit.R.color.black_60

    override fun getSurfaceColor(): Int = com.welvono.platform.uikit.R.color.colorSurface

    /**
     * Read only once in onViewCreated; a null value leaves the view's text empty.
     */
    var title: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    /**
     * When null, the positive button only dismisses the sheet.
     */
    var onConfirmAction: (() -> Unit)? = null

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): BlockUserBottomSheetBinding {
        val view = inflater.inflate(R.layout.block_user_bottom_sheet, container, false)
        // Inflated with attachToRoot false and added here explicitly, so the view is attached to
        // container exactly once.
        container.addView(view)
        // Tracks the id of the view being looked up so a missing one can be reported
        var id = R.id.btnNegative
        val btnNegative = ViewLookup.findChildView(R.id.btnNegative, view) as MaterialButton?
        if (btnNegative != null) {
            id = R.id.btnPositive
            val btnPositive = ViewLookup.findChildView(R.id.btnPositive, view) as MaterialButton?
            if (btnPositive != null) {
                id = R.id.tvTitle
                val tvTitle = ViewLookup.findChildView(R.id.tvTitle, view) as TextView?
                if (tvTitle != null) {
                    // The layout's root must be a ConstraintLayout for this cast to succeed.
                    return BlockUserBottomSheetBinding(view as ConstraintLayout, btnNegative, btnPositive, tvTitle)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvTitle.text = title
            btnPositive.text = positiveText
            btnNegative.text = negativeText
            btnPositive.setOnClickListener {
                onConfirmAction?.invoke()
                dismiss()
            }
            btnNegative.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
