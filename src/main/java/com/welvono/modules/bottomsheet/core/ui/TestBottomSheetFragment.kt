/*
 * Supplies the sheet content for BaseBottomSheetFragment from a scrolling test layout.
 */
package com.welvono.modules.bottomsheet.core.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.welvono.app.R
import com.welvono.app.TestFullScrollBinding
import com.welvono.app.ViewUtils

class TestBottomSheetFragment : BaseBottomSheetFragment<TestFullScrollBinding>() {
    override fun createContent(inflater: LayoutInflater, container: FrameLayout): TestFullScrollBinding {
        // Inflated without attaching, so that it can be added to the container explicitly on the
        // next line.
        val liveView = inflater.inflate(R.layout.test_full_scroll_fragment, container, false)

        container.addView(liveView)

        // The children view is only checked for presence; the binding keeps only the scroll view.
        if (ViewUtils.findChildViewById(R.id.children, liveView) as LinearLayout? == null) {
            throw NullPointerException("Missing required view with ID: ${liveView.resources.getResourceName(R.id.children)}")
        }

        return TestFullScrollBinding(
            liveView as NestedScrollView,
        )
    }
}
