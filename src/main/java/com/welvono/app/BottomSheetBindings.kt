package com.welvono.app

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

/** The views of base_bottom_sheet_dialog_fragment: the sheet (root and group), its label and content. */
class BottomSheetDialogBinding(
    private val root: LinearLayout,
    val bottomSheetContainer: FrameLayout,
    val bottomSheetGroupView: LinearLayout,
    val labelView: View,
) : BindingRoot {
    override fun getRoot(): LinearLayout = root
}

/** The views of base_bottom_sheet_fragment: the coordinator, the sheet group and its content. */
class BottomSheetFragmentBinding(
    private val root: CoordinatorLayout,
    val bottomSheetContainer: FrameLayout,
    val bottomSheetGroupView: LinearLayout,
) : BindingRoot {
    override fun getRoot(): CoordinatorLayout = root
}

/** The content of the full-scroll test sheet (test_full_scroll_fragment). */
class TestFullScrollBinding(private val root: NestedScrollView) : BindingRoot {
    override fun getRoot(): NestedScrollView = root
}

/** The content of the test dialog sheet (test_dialog): its list of items. */
class TestDialogBinding(private val root: NestedScrollView, val children: LinearLayout) : BindingRoot {
    override fun getRoot(): NestedScrollView = root
}

/** The parent test screen (test_parent_bottom_sheet_fragment): its two buttons that open the test sheets. */
class TestParentBottomSheetBinding(
    private val root: LinearLayout,
    val btnBottomSheetDialogFragment: Button,
    val btnBottomSheetFragment: Button,
) : BindingRoot {
    override fun getRoot(): LinearLayout = root
}
