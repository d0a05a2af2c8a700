/*
 * Resolves a color resource through the fragment's context; requireContext throws when the
 * fragment is not attached.
 */
package com.welvono.platform.stdlib

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@ColorInt
fun Fragment.getColor(@ColorRes id: Int) = ContextCompat.getColor(requireContext(), id)
