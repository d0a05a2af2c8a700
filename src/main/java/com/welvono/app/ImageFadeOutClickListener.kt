/*
 * Disables both image views and clears their listeners so repeat taps do nothing, then swaps in
 * the new image and calls onClick. Over 500 ms, it slides the main image while the secondary one
 * fades and shrinks.
 */
package com.welvono.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageFadeOutClickListener(
    val imageView: ImageView,
    val imageViewSub: ImageView,
    val imageResId: Int,
    val onClick: () -> Unit,
    val container: ViewGroup
) :View.OnClickListener {
    override fun onClick(v: View?) {
        imageView.isEnabled = false
        imageView.isClickable = false
        imageView.setOnClickListener(null)

        imageViewSub.isEnabled = false
        imageViewSub.isClickable = false
        imageViewSub.setOnClickListener(null)

        imageView.setImageResource(imageResId)

        onClick.invoke()
        imageView.animate()
            .setDuration(500)
            .x(container.width / 4f)
        imageViewSub
            .animate()
            .setDuration(500)
            .alpha(0f)
            .scaleX(0.5f)
            .scaleY(0.5f)
    }
}
