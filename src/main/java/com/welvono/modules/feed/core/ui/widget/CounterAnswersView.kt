/*
 * Material card that inflates the CounterAnswer layout into itself and draws its background partly
 * transparent.
 */
package com.welvono.modules.feed.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.welvono.modules.feed.core.databinding.CounterAnswerBinding
import com.welvono.platform.xcore.inflate
import com.google.android.material.card.MaterialCardView

class CounterAnswersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        inflate(CounterAnswerBinding::inflate)

        // Drawable alpha runs from 0 to 255, so 153 leaves the background about 60% opaque.
        background.alpha = 153
    }
}
