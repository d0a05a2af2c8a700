/*
 * Shows the complaint screen by inflating its layout as a ConstraintLayout root; the fragment
 * holds no state, so onDestroyView only defers to the superclass.
 */
package com.welvono.chipz.ui.complaint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.welvono.app.R

class ComplaintFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.fragment_complaint, container, false)
    if (view == null) {
      throw NullPointerException("rootView")
    }
    // The cast throws if the layout's root is not a ConstraintLayout.
    return view as ConstraintLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
