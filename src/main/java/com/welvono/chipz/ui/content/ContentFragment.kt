/*
 * Inflates the content layout without attaching it to the container and returns its root as a
 * ConstraintLayout.
 */
package com.welvono.chipz.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.welvono.app.R

class ContentFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_content, container, false)
      ?: throw NullPointerException("rootView")
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return view as ConstraintLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
