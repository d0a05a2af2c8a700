/*
 * Inflates the user screen's layout and requires a TextView with ID textView before returning the
 * root as a ConstraintLayout. If that view is missing, view creation stops with an exception.
 */
package com.welvono.chipz.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.welvono.app.R
import com.welvono.app.ViewLookup

class UserFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_user, container, false)
        // A null lookup means the ID is absent, while a view of the wrong type fails the cast with
        // ClassCastException.
        if (ViewLookup.findChildViewById(R.id.textView, rootView) as TextView? == null) {
            val resourceName = rootView.resources.getResourceName(R.id.textView)
            // The message carries the resource name so the missing view can be found in the
            // layout.
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout or this cast throws.
        return rootView as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
