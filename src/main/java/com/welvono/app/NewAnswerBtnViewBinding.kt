/*
 * Binds the answer button's views. inflate attaches the merge layout to a given parent and then
 * looks up each child by id, so the binding's root is that parent and not a new view.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings

/** The views of new_answer_btn_view, inflated into the answer button. */
class NewAnswerBtnViewBinding(
    val root: ViewGroup,
    val horizontalFeedAnswerGroup: Group,
    val horizontalEmptyView: View,
    val horizontalPreview: ImageView,
    val verticalEmptyView: View,
    val verticalResponsePreview: ImageView,
    val verticalResponseTopArrow: View,
    val verticalResponseBottomArrow: View,
    val answersCount: TextView,
) {
    companion object {
        /** The layout is a merge, so it is inflated into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): NewAnswerBtnViewBinding {
            // attachToRoot must be true, because a merge layout cannot be inflated without a
            // parent to hold its children.
            inflater.inflate(R.layout.new_answer_btn_view, parent, true)
            // The parent is passed as the root, because the merge tag leaves no view of its own.
            return NewAnswerBtnViewBinding(
                parent,
                parent.required(R.id.horizontalFeedAnswerGroup),
                parent.required(R.id.horizontalEmptyView),
                parent.required(R.id.horizontalPreview),
                parent.required(R.id.verticalEmptyView),
                parent.required(R.id.verticalResponsePreview),
                parent.required(R.id.verticalResponseTopArrow),
                parent.required(R.id.verticalResponseBottomArrow),
                parent.required(R.id.answersCount),
            )
        }

        /**
         * Looks up the id under this view. A missing child fails at once with its id's resource
         * name instead of leaving a null field.
         */
        private fun <T : View> View.required(id: Int): T =
            ViewBindings.findChildViewById(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
