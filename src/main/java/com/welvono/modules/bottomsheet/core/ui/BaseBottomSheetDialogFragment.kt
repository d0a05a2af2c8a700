/*
 * Builds a bottom-sheet dialog fragment whose subclasses supply only the inner content, theme,
 * surface colour and window background. onCreateView inflates a shared frame, hands its container
 * to createContent, and sets the dialog's sheet behaviour to start hidden. onViewCreated then
 * styles the window and frame, optionally caps the sheet height, and expands the sheet after a
 * delay. The lazy sheetBehavior reads the fragment's dialog, so it must not be touched before that
 * dialog exists.
 */
package com.welvono.modules.bottomsheet.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import com.welvono.app.BindingRoot
import com.welvono.app.BottomSheetDialogBinding
import com.welvono.app.BottomSheetLayoutListener
import com.welvono.app.NoOpBottomSheetCallback
import com.welvono.app.R
import com.welvono.app.ViewUtils
import com.welvono.platform.uikit.R as coreuiR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<
        ContentBinding : BindingRoot,
        > : BottomSheetDialogFragment() {

    lateinit var rootBinding: BottomSheetDialogBinding
    lateinit var binding: ContentBinding
    /**
     * Resolved on first access by casting the fragment's dialog. DialogFragment creates that
     * dialog before onCreateView runs, which is where this is first read.
     */
    val sheetBehavior: BottomSheetBehavior<FrameLayout> by lazy {
        (dialog as BottomSheetDialog).behavior
    }

    @ColorRes
    open fun getSurfaceColor(): Int = coreuiR.color.colorSurface

    @StyleRes
    open fun getThemeResource(): Int = R.style.CustomBottomSheetTheme

    abstract fun getBackgroundResource(): Int

    abstract fun createContent(
        inflater: LayoutInflater,
        container: FrameLayout
    ): ContentBinding

    /**
     * Final so the theme the dialog is built with always matches the one set in onCreate;
     * subclasses change it through getThemeResource.
     */
    final override fun getTheme(): Int = getThemeResource()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the style is in place before the dialog is built with it.
        setStyle(STYLE_NORMAL, getThemeResource())
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.base_bottom_sheet_dialog_fragment, container, false)
        val bsContainer = ViewUtils.findChildViewById(R.id.bottomSheetContainer, view) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottomSheetContainer)
            )
        // The inflated root is taken to be a LinearLayout and fills both root slots of the
        // binding.
        val root = view as LinearLayout
        val labelView = ViewUtils.findChildViewById(R.id.labelView, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.labelView)
            )
        this.rootBinding = BottomSheetDialogBinding(root, bsContainer, root, labelView)
        // Subclasses receive the sheet container and must add their own view to it, as the test
        // subclasses do.
        this.binding = createContent(inflater, bsContainer)

        sheetBehavior.apply {
            // Hidden, with zero peek height and collapse skipped, so the delayed expand in
            // onViewCreated moves the sheet straight from off screen to fully open.
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            isHideable = true
            isFitToContents = true
            peekHeight = 0
            addBottomSheetCallback(NoOpBottomSheetCallback())
        }
        return this.rootBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.apply {
            attributes?.windowAnimations = coreuiR.style.DialogAnimation
            setBackgroundDrawableResource(getBackgroundResource())
            navigationBarColor = resources.getColor(coreuiR.color.colorSurface, null)
        }

        super.onViewCreated(view, savedInstanceState)

        // If no drawable is returned, the frame keeps its inflated background; otherwise the
        // shared sheet drawable is tinted with the subclass surface colour.
        ViewUtils.getDrawable(requireContext(), R.drawable.bg_bottom_sheet)?.let {  drawable ->
            drawable.setTint(requireContext().getColor(getSurfaceColor()))
            rootBinding.bottomSheetGroupView.background = drawable
        }

        // Both checks are needed: enabling the offset with a value of zero or less leaves the
        // sheet height unlimited.
        if (isHeightOffsetEnabled() && getHeightOffset() > 0) {
            setupHeightOffset()
        }

        // Slide the sheet in once the dialog is on screen
        view.postDelayed({
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, 300)
    }

    private fun setupHeightOffset() {
        val coordinator = dialog?.window?.decorView?.findViewById<ViewGroup>(
            com.google.android.material.R.id.container
        )

        coordinator?.let { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                // The sheet height is the dialog container height minus the offset. For example, a
                // 2000 px container with a 300 px offset gives a minimum and maximum sheet height
                // of 1700 px.
                val height = container.height - getHeightOffset()
                view?.minimumHeight = height

                sheetBehavior.maxHeight = height
            } else {
                // Before layout the container's height is not yet valid, so the work is handed to
                // a layout listener that gets the container and this fragment.
                container.addOnLayoutChangeListener(
                    BottomSheetLayoutListener(
                        container,
                        this
                    )
                )
            }
        }
    }

    open fun getHeightOffset(): Int = 0

    open fun isHeightOffsetEnabled(): Boolean = false
}
