/*
 * Sizes an image view's width from the height it is given, replacing the parent's width constraint
 * before the base class measures.
 */
package com.welvono.features.profile.profilevideopreview.videopreview

import android.content.Context
import android.util.AttributeSet
import com.welvono.app.ChipzUtils
import uikit.ESNImageView

class ParentCoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ESNImageView(context, attrs) {

    // The width is derived from the height at a fixed aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 1000 px height gives a 564 px width, and the incoming width spec is ignored whatever
        // its mode.
        val newHeight = ChipzUtils.roundFloatToInt(MeasureSpec.getSize(heightMeasureSpec) * 0.564f)
        val newMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)

        // The original height spec is passed on unchanged, so only the width is forced.
        super.onMeasure(newMeasureSpec, heightMeasureSpec)
    }

}
