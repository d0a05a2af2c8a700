/*
 * Shows a bottom sheet offering three attachment sources, and gives each source view its own
 * PickerOptionClickListener with a distinct index. The dialog inflates its layout with the given
 * theme, installs it as content, then expands the sheet.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Bottom sheet dialog offering the gallery, camera and storage attachment sources. */
class AttachmentDialog(val fragment: BaseDialogFragment, theme: Int) :
  BaseBottomSheetDialog(fragment.requireContext(), theme) {

  /** View binding for the attachment dialog layout. */
  class AttachmentBinding(rootView: View, theme: Int) : ViewStyler(rootView, theme) {

    val galleryView: View = rootView.findViewById(R.id.l_gallery)
    val cameraView: View = rootView.findViewById(R.id.l_camera)
    val storageView: View = rootView.findViewById(R.id.l_storage)
  }

  init {
    // The layout is inflated into the fragment's view as parent, so fragment.view must be a
    // non-null ViewGroup or the cast throws.
    val binding: AttachmentBinding = ChipzUtils.inflateWithContext(
      layoutInflater,
      fragment.view as ViewGroup,
      R.layout.eltebex_dialog_attachment,
      theme,
      ::AttachmentBinding
    )
    setContentView(binding.rootView)
    // Gallery, camera and storage pass 0, 1 and 2; the listener tells the options apart only by
    // this index.
    binding.galleryView.setOnClickListener(
      PickerOptionClickListener(
        this,
        0
      )

                                          )
    binding.cameraView.setOnClickListener(
      PickerOptionClickListener(
        this,
        1
      )
    )
    binding.storageView.setOnClickListener(
      PickerOptionClickListener(
        this,
        2
      )
    )
    // This must run after setContentView, since the root view gets its parent only then; the sheet
    // opens fully expanded instead of peeking.
    BottomSheetBehavior.from(binding.rootView.getParent() as View)
      .setState(BottomSheetBehavior.STATE_EXPANDED)
  }
}
