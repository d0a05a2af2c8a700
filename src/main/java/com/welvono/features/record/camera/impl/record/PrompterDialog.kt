/*
 * Shows the fragment_prompter layout as a plain dialog with no view model or click handling.
 * onCreateView inflates the layout and returns its root, and that root must be a ConstraintLayout
 * or the cast throws.
 */
package com.welvono.features.record.camera.impl.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.welvono.app.R

class PrompterDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_prompter, container, false)
            ?: throw NullPointerException("rootView")
        return view as ConstraintLayout
    }
}
