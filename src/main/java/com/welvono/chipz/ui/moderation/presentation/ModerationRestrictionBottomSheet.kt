/*
 * Shows a moderation restriction bottom sheet whose description turns the terms phrase into a
 * tappable link to the EULA. createContent inflates and attaches the layout, and fails with a
 * named error if the description or the support button is missing. onViewCreated then builds the
 * spanned text and hooks the button to a click dispatcher.
 */
package com.welvono.chipz.ui.moderation.presentation

import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welvono.app.BindingRoot
import com.welvono.app.ModerationRestrictionBinding
import com.welvono.app.OnClickDispatcher
import com.welvono.app.R
import com.welvono.app.ViewLookup.findChildViewById
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import com.welvono.platform.xcore.openLinkInBrowser
import com.google.android.material.button.MaterialButton

class ModerationRestrictionBottomSheet : BaseBottomSheetDialogFragment<ModerationRestrictionBinding>(){
  private val backgroundColor = com.welvono.platform.uikit.R.color.black_60
  override fun getBackgroundResource(): Int = backgroundColor

  override fun createContent(
    layoutInflater: LayoutInflater,
    root: FrameLayout
  ): ModerationRestrictionBinding {
    val contentRoot = layoutInflater.inflate(R.layout.moderation_restriction_bottom_sheet, root, false)
    root.addView(contentRoot)
    // Every required view must be present; the first missing one is reported by name
    var missingId = R.id.moderationBanDescription
    // This uses the same breakable-block pattern: missingId names whichever lookup broke out.
    do {
      val titleView = findChildViewById(R.id.moderationBanDescription, contentRoot) as TextView? ?: break
      missingId = R.id.supportBtn
      val actionButton = findChildViewById(R.id.supportBtn, contentRoot) as MaterialButton? ?: break
      return ModerationRestrictionBinding(contentRoot as LinearLayout, titleView, actionButton)
    } while (false)
    val resourceName = contentRoot.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val moderationRestrictionDescription = getString(com.welvono.platform.strings.R.string.ban_description)
    val moderationRestrictionTermsDescription = getString(com.welvono.platform.strings.R.string.ban_description_terms)
    val resultSpan = SpannableString(moderationRestrictionDescription)

    // If the terms phrase is absent, index is -1 and the text is shown without a link. For
    // example, in "See Terms" the phrase "Terms" starts at 4, so the span covers 4 up to 9.
    val index = resultSpan.indexOf(moderationRestrictionTermsDescription)
    if (index >= 0) {
      val span: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          // requireContext throws if the fragment is no longer attached when the link is tapped.
          requireContext().run {
            openLinkInBrowser(Uri.parse(this.getString(com.welvono.platform.strings.R.string.profile_fragment_eula)))
          }
        }
      }
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either end of the phrase out of the
      // link.
      resultSpan.setSpan(
        span,
        index,
        index + moderationRestrictionTermsDescription.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    binding.titleView.text = resultSpan
    // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan.
    binding.titleView.movementMethod = LinkMovementMethod.getInstance()

    with(binding.actionButton) {
      // The support button is routed through OnClickDispatcher with 0 as its integer argument.
      setOnClickListener(OnClickDispatcher(this@ModerationRestrictionBottomSheet, 0))
    }
  }

  companion object{
    const val initialFlag = 0
  }
}
