/*
 * Builds the create-post bottom sheet. createContent inflates and attaches the layout, checks that
 * every expected child view exists, and keeps the text and video rows in a binding. onViewCreated
 * then injects the view model factory and gives each row a click listener. The view model is
 * created lazily from that factory, so it must not be read before injection in onViewCreated.
 */
package com.welvono.chipz.ui.createpost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.viewModels
import com.welvono.app.BindingRoot
import com.welvono.app.ComponentLocator
import com.welvono.app.CreatePostBinding
import com.welvono.app.CreatePostClickListener
import com.welvono.app.CreatePostInjector
import com.welvono.app.R
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.welvono.modules.bottomsheet.core.ui.BaseBottomSheetDialogFragment
import javax.inject.Inject

class CreatePostBottomSheet : BaseBottomSheetDialogFragment<CreatePostBinding>() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private val backgroundColor = com.welvono.platform.uikit.R.color.black_60
  override fun getBackgroundResource(): Int = backgroundColor


  override fun createContent(layoutInflater: LayoutInflater, root: FrameLayout): CreatePostBinding {
    val contentRoot =
      layoutInflater.inflate(R.layout.create_post_bottom_sheet, root, /*attachToRoot=*/ false)
    root.addView(contentRoot)
    // Every required view must be present; the first missing one is reported by name
    var missingId = R.id.textPost
    // The do-while(false) acts as a breakable block. Any failed lookup breaks out with missingId
    // still naming that view, so a missing textPostIcon yields a message naming textPostIcon. A
    // view that is found but has the wrong type throws ClassCastException instead.
    do {
      val textPost = findViewByIdRecursive(R.id.textPost, contentRoot) as FrameLayout? ?: break
      missingId = R.id.textPostDesc
      findViewByIdRecursive(R.id.textPostDesc, contentRoot) as TextView? ?: break
      missingId = R.id.textPostIcon
      findViewByIdRecursive(R.id.textPostIcon, contentRoot) as ImageView? ?: break
      missingId = R.id.textPostTitle
      findViewByIdRecursive(R.id.textPostTitle, contentRoot) as TextView? ?: break
      missingId = R.id.verticalEndGuideline
      findViewByIdRecursive(R.id.verticalEndGuideline, contentRoot) as Guideline? ?: break
      missingId = R.id.verticalStartGuideline
      findViewByIdRecursive(R.id.verticalStartGuideline, contentRoot) as Guideline? ?: break
      missingId = R.id.videoPost
      val videoPost = findViewByIdRecursive(R.id.videoPost, contentRoot) as FrameLayout? ?: break
      missingId = R.id.videoPostDesc
      findViewByIdRecursive(R.id.videoPostDesc, contentRoot) as TextView? ?: break
      missingId = R.id.videoPostIcon
      findViewByIdRecursive(R.id.videoPostIcon, contentRoot) as ImageView? ?: break
      missingId = R.id.videoPostTitle
      findViewByIdRecursive(R.id.videoPostTitle, contentRoot) as TextView? ?: break
      // Only the root, textPost and videoPost are kept; the other lookups only check that those
      // views are present.
      return CreatePostBinding(contentRoot as ConstraintLayout, textPost, videoPost)
    } while (false)
    // getResourceName returns the full package:type/entry name, so the message names the view
    // exactly.
    val resourceName = contentRoot.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val injector = ComponentLocator.findComponent(this, CreatePostInjector::class.java)
    // Injection must come before any access to viewModel, because viewModelFactory is lateinit and
    // is read by the lazy viewModels delegate.
    injector.inject(this)

    // The integer argument tells the listener which row was tapped: 0 for videoPost and 1 for
    // textPost.
    with(binding.videoPost) {
      setOnClickListener(CreatePostClickListener(this@CreatePostBottomSheet, 0))
    }
    with(binding.textPost) {
      setOnClickListener(CreatePostClickListener(this@CreatePostBottomSheet, 1))
    }
  }

  companion object {
    const val initialFlag = 0
  }

  val viewModel: CreatePostActionHandler by viewModels { viewModelFactory }
}
