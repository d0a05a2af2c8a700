/*
 * Hosts a bottom sheet inside an ordinary fragment rather than a dialog. onCreateView inflates a
 * coordinator frame and lets the subclass fill its content container. onViewCreated then attaches
 * the sheet behaviour, the dismiss callback and the back-press callback, and expands the sheet
 * after a short delay. binding and contentBinding exist only after onCreateView has run, and
 * behavior only after onViewCreated has run. dismissFragment chooses between popping the back
 * stack and removing the fragment directly.
 */
package com.welvono.modules.bottomsheet.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.welvono.app.BackPressCallback
import com.welvono.app.BindingRoot
import com.welvono.app.BottomSheetDismissCallback
import com.welvono.app.BottomSheetFragmentBinding
import com.welvono.app.R
import com.welvono.app.ViewUtils
import com.welvono.platform.uikit.extension.addSystemPadding
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class BaseBottomSheetFragment<ContentBinding : BindingRoot> : Fragment() {
    lateinit var contentBinding: ContentBinding
    lateinit var binding: BottomSheetFragmentBinding
    lateinit var behavior: BottomSheetBehavior<LinearLayout>

    abstract fun createContent(
        inflater: LayoutInflater,
        container: FrameLayout
    ): ContentBinding

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.base_bottom_sheet_fragment, container, false)

        val bottomSheetContainer = ViewUtils.findChildViewById(R.id.bottomSheetContainer, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bottomSheetContainer)}")
        val bottomSheetGroupView = ViewUtils.findChildViewById(R.id.bottomSheetGroupView, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bottomSheetGroupView)}")

        // The inflated root must be a CoordinatorLayout, because the sheet behaviour is later
        // looked up on one of its children.
        binding = BottomSheetFragmentBinding(view as CoordinatorLayout, bottomSheetContainer, bottomSheetGroupView)

        contentBinding = createContent(inflater, bottomSheetContainer)

        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.addSystemPadding(
            isTop = true,
            isBottom = false,
        )

        // BottomSheetBehavior.from throws unless the group view is a direct child of a
        // CoordinatorLayout and carries this behaviour in its layout params.
        behavior = BottomSheetBehavior.from(binding.bottomSheetGroupView)

        with(behavior) {
            // Hidden, with zero peek height and collapse skipped, so the delayed expand below
            // moves the sheet straight from off screen to fully open.
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            isHideable = true
            isFitToContents = true
            peekHeight = 0
            addBottomSheetCallback(BottomSheetDismissCallback(this@BaseBottomSheetFragment))
        }

        // Registered against the view lifecycle, so the callback is dropped when the view is
        // destroyed and does not outlive it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(this)
        )

        // Slide the sheet in once the view is on screen
        view.postDelayed({
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, 300)
    }

    /** Takes the sheet off the screen: out of the back stack when it was put there, else removed. */
    fun dismissFragment() {
        val entries = parentFragmentManager.backStackEntryCount
        // The navigator names a sheet's entry after its tag; any other top entry belongs to another screen.
        if (tag != null && entries > 0 && parentFragmentManager.getBackStackEntryAt(entries - 1).name == tag) {
            parentFragmentManager.popBackStack()
        } else {
            // commitAllowingStateLoss lets the removal go through even after state has been saved,
            // at the cost that it may be lost if the activity is restored.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
