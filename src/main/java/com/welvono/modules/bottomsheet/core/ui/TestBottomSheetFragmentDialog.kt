/*
 * Fills BaseBottomSheetDialogFragment with a scrolling list and a transparent window background,
 * and gives each list row a click listener that carries its position. Its dependencies arrive by
 * injection during onViewCreated, after the base class has built the views.
 */
package com.welvono.modules.bottomsheet.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.welvono.app.BottomSheetItemClickListener
import com.welvono.app.ComponentInjector
import com.welvono.app.ComponentLocator
import com.welvono.app.R
import com.welvono.app.TestDialogBinding
import com.welvono.app.TestDialogViewModel
import com.welvono.app.ViewUtils

class TestBottomSheetFragmentDialog : BaseBottomSheetDialogFragment<TestDialogBinding>() {
    /**
     * Set by the injector in onViewCreated. The view model reads it lazily, so viewModel must not
     * be used before injection.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: TestDialogViewModel by viewModels { viewModelFactory }

    override fun getBackgroundResource(): Int  {
        return android.R.color.transparent
    }

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): TestDialogBinding {
        val liveView = inflater.inflate(R.layout.test_dialog, container, false)

        container.addView(liveView)

        val children = ViewUtils.findChildViewById(R.id.children, liveView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${liveView.resources.getResourceName(R.id.children)}")

        return TestDialogBinding(
            liveView as NestedScrollView,
            children
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ComponentLocator.getComponent(this, ComponentInjector::class.java).inject(this)

        // Indexes follow the order of the list's direct children, so the first row gets 0; views
        // nested deeper get no listener.
        binding.children.children.forEachIndexed { index, it ->
            it.setOnClickListener(BottomSheetItemClickListener(this, index))
        }
    }
}
