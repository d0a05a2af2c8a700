/*
 * Builds the edit-profile screen and wires its inputs to EditProfileViewModel. onCreateView
 * inflates the layout and looks up each required child, throwing a NullPointerException that names
 * the first missing resource. It packs the found views into the EditProfileBinding held in
 * binding. onViewCreated then injects dependencies, which supplies viewModelFactory, sets window
 * state, attaches input filters and listeners, and observes the view model's event and uiState
 * streams. The lateinit fields impose an order: binding is set in onCreateView, and
 * viewModelFactory must be injected before viewModel is first read.
 */
package com.welvono.features.profile.presentation.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.welvono.app.ComponentLocator
import com.welvono.app.EditProfileBinding
import com.welvono.app.EditProfileClickListener
import com.welvono.app.EditProfileEventHandler
import com.welvono.app.EditProfileKeyboardListener
import com.welvono.app.EditProfileNameListener
import com.welvono.app.EditProfileRenderer
import com.welvono.app.EditProfileTextListener
import com.welvono.app.FragmentComponent
import com.welvono.app.NameChangeHandler
import com.welvono.app.R
import com.welvono.app.ScrollAlphaListener
import com.welvono.app.TouchInterceptListener
import com.welvono.app.ViewLookup.findViewByIdRecursive
import com.welvono.features.profile.presentation.viewmodel.EditProfileViewModel
import com.welvono.platform.uikit.extension.addKeyboardVisibilityChangedListener
import com.welvono.platform.uikit.extension.addSystemPadding
import com.welvono.platform.xcore.MaxSymbolsInputFilter
import com.welvono.platform.xcore.textChanges
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import uikit.ESNImageView

public class EditProfileFragment : Fragment() {
  /**
   * Filled by the inject call in onViewCreated; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  public lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * viewModels is lazy and calls the factory lambda on first access, so that access must come
   * after injection.
   */
  public val viewModel: EditProfileViewModel by viewModels {
      viewModelFactory
  }

  /**
   * Assigned in onCreateView and read in onViewCreated, so it is only valid once the view exists.
   */
  public lateinit var binding: EditProfileBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)

    // Reports the first required child that the inflated layout lacks
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Each lookup casts to a nullable type: an absent id falls through to missingView, while a
    // view of another class fails with ClassCastException instead.
    val aboutCounter = findViewByIdRecursive(R.id.aboutCounter, view) as TextView?
      ?: throw missingView(R.id.aboutCounter)
    val aboutInput = findViewByIdRecursive(R.id.aboutInput, view) as TextInputEditText?
      ?: throw missingView(R.id.aboutInput)
    val backBtn = findViewByIdRecursive(R.id.backBtn, view) as ImageView?
      ?: throw missingView(R.id.backBtn)
    val birthdayInput = findViewByIdRecursive(R.id.birthdayInput, view) as TextInputEditText?
      ?: throw missingView(R.id.birthdayInput)
    // The result is discarded, so this label is only checked for presence and is not stored in the
    // binding.
    findViewByIdRecursive(R.id.birthdayLabel, view) as TextView?
      ?: throw missingView(R.id.birthdayLabel)
    val bottomScrollingSpace = findViewByIdRecursive(R.id.bottomScrollingSpace, view) as Space?
      ?: throw missingView(R.id.bottomScrollingSpace)
    val cameraIcon = findViewByIdRecursive(R.id.cameraIcon, view) as ImageView?
      ?: throw missingView(R.id.cameraIcon)
    findViewByIdRecursive(R.id.constraintLayout, view) as ConstraintLayout?
      ?: throw missingView(R.id.constraintLayout)
    val deleteAccountBtn = findViewByIdRecursive(R.id.deleteAccountBtn, view) as TextView?
      ?: throw missingView(R.id.deleteAccountBtn)
    findViewByIdRecursive(R.id.descriptionLabel, view) as TextView?
      ?: throw missingView(R.id.descriptionLabel)
    val ivAvatar = findViewByIdRecursive(R.id.ivAvatar, view) as ESNImageView?
      ?: throw missingView(R.id.ivAvatar)
    val nameInput = findViewByIdRecursive(R.id.nameInput, view) as TextInputEditText?
      ?: throw missingView(R.id.nameInput)
    findViewByIdRecursive(R.id.nameLabel, view) as TextView?
      ?: throw missingView(R.id.nameLabel)
    val nicknameInput = findViewByIdRecursive(R.id.nicknameInput, view) as TextInputEditText?
      ?: throw missingView(R.id.nicknameInput)
    findViewByIdRecursive(R.id.nicknameLabel, view) as TextView?
      ?: throw missingView(R.id.nicknameLabel)
    findViewByIdRecursive(R.id.progress_bar, view) as CircularProgressIndicator?
      ?: throw missingView(R.id.progress_bar)
    val progressBarContainer = findViewByIdRecursive(R.id.progress_bar_container, view) as FrameLayout?
      ?: throw missingView(R.id.progress_bar_container)
    val saveBtn = findViewByIdRecursive(R.id.saveBtn, view) as MaterialButton?
      ?: throw missingView(R.id.saveBtn)
    // No cast here, so a view of any class passes this check.
    val saveBtnBg = findViewByIdRecursive(R.id.saveBtnBg, view)
      ?: throw missingView(R.id.saveBtnBg)
    val screenTitle = findViewByIdRecursive(R.id.screenTitle, view) as TextView?
      ?: throw missingView(R.id.screenTitle)
    val scrollingContent = findViewByIdRecursive(R.id.scrollingContent, view) as NestedScrollView?
      ?: throw missingView(R.id.scrollingContent)
    val tilAbout = findViewByIdRecursive(R.id.tilAbout, view) as TextInputLayout?
      ?: throw missingView(R.id.tilAbout)
    val tilBirthday = findViewByIdRecursive(R.id.tilBirthday, view) as TextInputLayout?
      ?: throw missingView(R.id.tilBirthday)
    findViewByIdRecursive(R.id.tilName, view) as TextInputLayout?
      ?: throw missingView(R.id.tilName)
    val tilNickname = findViewByIdRecursive(R.id.tilNickname, view) as TextInputLayout?
      ?: throw missingView(R.id.tilNickname)

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    val root = view as FrameLayout
    // Arguments are positional, so their order has to follow the constructor's parameter order.
    binding = EditProfileBinding(
      root,
      aboutCounter,
      aboutInput,
      backBtn,
      birthdayInput,
      bottomScrollingSpace,
      cameraIcon,
      deleteAccountBtn,
      ivAvatar,
      nameInput,
      nicknameInput,
      progressBarContainer,
      saveBtn,
      saveBtnBg,
      screenTitle,
      scrollingContent,
      tilAbout,
      tilBirthday,
      tilNickname,
    )

    // Only the top side is requested.
    root.addSystemPadding(
      isTop = true,
    )

    return root
  }

  @Suppress("DEPRECATION")
  override fun onStop() {
    // The status bar is set back to transparent when the fragment stops, undoing the white set in
    // onViewCreated.
    val window = requireActivity().window
    window.apply {
      // The platform only applies statusBarColor while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
      // so the flag is added first.
      addFlags(
        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
      )
      statusBarColor = Color.TRANSPARENT
    }
    super.onStop()
  }

  @Suppress("DEPRECATION")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // With ADJUST_RESIZE the window resizes when the soft keyboard shows. onStop does not reset
    // this mode, so it stays on the activity afterwards.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    // This call must run before the viewModel access below, because it is what sets
    // viewModelFactory.
    ComponentLocator.locate(this, FragmentComponent::class.java).inject(this)

    val window = requireActivity().window
    window.apply {
      addFlags(
        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
      )
      // The status bar stays white while the view is shown and is reset in onStop.
      statusBarColor = Color.WHITE
    }

    binding.apply {
      // setFilters replaces any filters already on the field, including ones from the layout. The
      // limits passed are 20 for nickname, 30 for name and 255 for bio.
      nicknameInput.setFilters(
        arrayOf(
          MaxSymbolsInputFilter(20),
        )
      )

      nameInput.setFilters(
        arrayOf(
          MaxSymbolsInputFilter(30),
        )
      )

      bioInput.setFilters(
        arrayOf(
          MaxSymbolsInputFilter(255),
        )
      )

      bioInput.setOnTouchListener(TouchInterceptListener(this@EditProfileFragment, 0))

      viewModel.apply {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not stack duplicates.
        event.observe(viewLifecycleOwner, EditProfileEventHandler(this@EditProfileFragment))
        uiState.observe(viewLifecycleOwner, EditProfileRenderer(this@EditProfileFragment))
      }

      // Each textChanges call is tied to viewLifecycleOwner, so its listener is bound to the
      // view's lifetime rather than the fragment's.
      nameInput.textChanges(viewLifecycleOwner, EditProfileTextListener(this@EditProfileFragment))

      nicknameInput.textChanges(viewLifecycleOwner, NameChangeHandler(this@EditProfileFragment))

      bioInput.textChanges(viewLifecycleOwner, EditProfileNameListener(this@EditProfileFragment))

      // Inside binding.apply, this is the binding, not the fragment, so ScrollAlphaListener
      // receives the views directly.
      scrollView.setOnScrollChangeListener(ScrollAlphaListener(this))

      root.addKeyboardVisibilityChangedListener(EditProfileKeyboardListener(this@EditProfileFragment))

      // The second argument selects which action the shared listener performs
      backBtn.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 0))

      // The codes are 0 for back, 1 for save, 2 for birthday and 3 for delete account.
      saveButton.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 1))

      birthdayInput.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 2))

      deleteAccountBtn.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 3))

      // Avatar and camera icon share code 4, so tapping either triggers the same action.
      listOf(ivAvatar, cameraIcon).forEach {
        it.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 4))
      }
    }
  }

  public companion object {
    const val DEFAULT_VALUE = 0

    @JvmStatic
    fun setTextKeepCursor(editText: TextInputEditText, newText: String) {
      if (editText.text.toString() != newText) {
        editText.setText(newText)
        editText.setSelection(editText.text!!.length)
      }
    }
  }
}
