/*
 * Holds the views of the profile editing screen. These are the avatar and camera icon, the name,
 * nickname, birthday and bio inputs with their layouts and bio counter, and the save, back and
 * delete-account controls. It also holds a loading overlay and a fade view around a scroll view.
 * It has no inflate or bind of its own, so the caller must pass each view in constructor order.
 * getRoot returns the FrameLayout root.
 */
package com.welvono.app

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import uikit.ESNImageView

/** Binding for fragment_edit_profile, in the order EditProfileFragment builds it. */
class EditProfileBinding(
    private val rootView: FrameLayout,
    val bioCounterText: TextView,
    val bioInput: TextInputEditText,
    val backBtn: ImageView,
    val birthdayInput: TextInputEditText,
    val bottomSpacer: Space,
    val cameraIcon: ImageView,
    val deleteAccountBtn: TextView,
    val ivAvatar: ESNImageView,
    val nameInput: TextInputEditText,
    val nicknameInput: TextInputEditText,
    val loadingOverlay: FrameLayout,
    val saveButton: MaterialButton,
    val fadeView: View,
    val screenTitle: TextView,
    val scrollView: NestedScrollView,
    val bioContainer: TextInputLayout,
    val birthdayLayout: TextInputLayout,
    val nickNameLayout: TextInputLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
