/*
 * Drives fadeView's alpha from the scroll view's vertical position as a fraction of its scrollable
 * height.
 */
package com.welvono.app

import android.view.View
import kotlin.math.abs
import kotlin.math.min

// Fades the view in as the content scrolls.
class ScrollAlphaListener
    (
    private val runBinding: EditProfileBinding
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val binding = runBinding
        val scrollYFloat = scrollY.toFloat()
        val scrollRange = binding.scrollView.computeVerticalScrollRange()
        val viewHeight = binding.scrollView.height
        // Example: a range of 3000 and a height of 1000 give 2000; scrollY 500 yields alpha 0.25,
        // and from 2000 on min caps it at 1.
        val scrollableHeight = scrollRange - viewHeight
        val absScrollableHeight = abs(scrollableHeight).toFloat()
        val ratio = scrollYFloat.div( absScrollableHeight)
        val alpha = min(1f, ratio)
        binding.fadeView.alpha = alpha
    }
}
