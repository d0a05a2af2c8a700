/*
 * Wraps the fragment_edit_hashtag layout and holds its views: the back and done icons, the tag
 * input, its suggestion list, counter and error text. inflate builds the layout without attaching
 * it. It adds the layout to the parent only when asked and a parent is given, then looks up each
 * child by id.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding for fragment_edit_hashtag: the tag input, its suggestions, counter and error, and the back and done buttons. */
class EditHashtagBinding(
    private val rootView: ConstraintLayout,
    val backImageView: ImageView,
    val counterTextView: TextView,
    val doneImageView: ImageView,
    val errorTextView: TextView,
    val tagsEditText: AppCompatEditText,
    val tagsRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditHashtagBinding {
            // Inflating unattached returns the layout's own ConstraintLayout root, which the cast
            // needs.
            val root = inflater.inflate(R.layout.fragment_edit_hashtag, parent, false) as ConstraintLayout
            // With a null parent, attachToParent has no effect and the root stays detached.
            if (attachToParent) parent?.addView(root)
            // A missing id gives null for a non-null parameter, which fails here.
            return EditHashtagBinding(
                root, root.findViewById(R.id.backImageView), root.findViewById(R.id.counterTextView),
                root.findViewById(R.id.doneImageView), root.findViewById(R.id.errorTextView),
                root.findViewById(R.id.tagsEditText), root.findViewById(R.id.tagsRecyclerView)
            )
        }
    }
}
