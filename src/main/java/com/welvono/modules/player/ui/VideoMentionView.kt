package com.welvono.modules.player.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import com.welvono.app.ComponentLocator
import com.welvono.app.FeatureToggle
import com.welvono.app.ProfileNavigator
import com.welvono.app.VideoMentionCallback
import com.welvono.modules.feature.toggle.FeatureToggleType

class VideoMentionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var featureToggle: FeatureToggle
    lateinit var mentionProvider: ProfileNavigator
    var mentions: List<VideoMention> = emptyList()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        // Runs during construction, before featureToggle or mentionProvider can be set from
        // outside.
        ComponentLocator.get(context, VideoMentionCallback::class.java).onVideoMentionClicked(this)
    }

    /**
     * featureToggle must be assigned before the view is attached, or reading it throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        children.forEach { view ->
            val enabled =
                featureToggle.isEnabled(FeatureToggleType.TAG_BACKGROUND)
            if (enabled) {
                view.setBackgroundColor(Color.CYAN)
            }
        }
    }
}
