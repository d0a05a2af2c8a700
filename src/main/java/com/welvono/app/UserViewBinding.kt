/*
 * Inflates view_user and gathers its avatar and name views into one binding. inflate fails fast
 * with NullPointerException if either child view is absent.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/** Binding for view_user: one user of the mention suggestions, its avatar and name. */
class UserViewBinding(
    private val rootView: LinearLayout,
    val avatarImageView: ImageView,
    val nameTextView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserViewBinding {
            // Inflating with attach set to false returns the row's own root, which the
            // LinearLayout cast below needs; inflating attached would return the parent instead.
            // The row is added to the parent by hand afterwards.
            val view = inflater.inflate(R.layout.view_user, parent, false)
            if (attachToParent) parent?.addView(view)
            // A missing child throws NullPointerException, and the message names the resource of
            // the missing id.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return UserViewBinding(view as LinearLayout, child(R.id.avatarImageView), child(R.id.nameTextView))
        }
    }
}
