/*
 * Shows a fixed layout in the shared bottom-sheet frame, above the same backdrop colour resource
 * as the replies dialog. Its only behaviour is the close button, which dismisses the sheet.
 */
package com.welvono.modules.feed.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welvono.app.BindingRoot
import com.welvono.app.RestrictedResponseMessageBottomSheetBinding
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.platform.uikit.R

class RestrictedResponseMessageBottomSheet : BaseBottomSheetDialogFragment<RestrictedResponseMessageBottomSheetBinding>() {

    override fun getBackgroundResource(): Int = R.color.black_60

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): RestrictedResponseMessageBottomSheetBinding {
        // attachToParent is true, so inflation adds the layout straight into the base sheet's
        // container.
        return RestrictedResponseMessageBottomSheetBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
