/*
 * Draws a tappable white "@nickname" label over the video for each placement of each mention, and
 * a tap opens that user's profile. setupMentions must be called after mentions is assigned; it
 * rebuilds every label, and positions are set only after layout. When the view is attached, a
 * feature toggle may tint the children that exist at that moment.
 */
package com.welvono.modules.player.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welvono.app.ProfilePrevScreenAttrs
import com.welvono.app.ScreenName
import kotlinx.coroutines.launch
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

    /**
     * Read in onAttachedToWindow, so it has to be assigned before attachment or the lateinit
     * access throws.
     */
    lateinit var featureToggle: FeatureToggle
    lateinit var mentionProvider: ProfileNavigator
    var mentions: List<VideoMention> = emptyList()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        // Hands this view to the VideoMentionCallback located for this context as soon as it is
        // constructed.
        ComponentLocator.get(context, VideoMentionCallback::class.java).onVideoMentionClicked(this)
    }

    /**
     * One label per mention that has a place on the video: centred at (centerX, centerY) as
     * fractions of this view, turned by angle; a tap opens the mentioned user's profile.
     */
    fun setupMentions() {
        // Clears the previous labels so repeated calls do not stack duplicates.
        removeAllViews()
        mentions.forEach { mention ->
            mention.parameters.forEach { place ->
                val label = TextView(context).apply {
                    text = "@" + mention.nickname
                    setTextColor(Color.WHITE)
                    setOnClickListener {
                        // Without a mentionProvider the tap does nothing instead of throwing. The
                        // profile opens in the view tree's lifecycle scope, so nothing happens
                        // when no owner is found.
                        if (this@VideoMentionView::mentionProvider.isInitialized) {
                            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                mentionProvider.openProfile(mention.userId, ProfilePrevScreenAttrs(ScreenName.MAIN_FEED), mention.nickname)
                            }
                        }
                    }
                }
                addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                // Posted so it runs after layout, when both sizes are known. Example: a 1080-wide
                // view, centerX 0.25 and a 200-wide label give x = 270 - 100 = 170. A null centre
                // means the middle, and a null angle means no rotation.
                label.post {
                    label.x = ((place.centerX ?: 0.5) * width).toFloat() - label.width / 2f
                    label.y = ((place.centerY ?: 0.5) * height).toFloat() - label.height / 2f
                    label.rotation = (place.angle ?: 0.0).toFloat()
                }
            }
        }
    }

    /** A tap on a mention's place opens the mentioned user's profile. */
    suspend fun onMentionClick(mention: VideoMention) {
        // Needs mentionProvider to be set, unlike the click listener, which checks first.
        mentionProvider.openProfile(mention.userId, ProfilePrevScreenAttrs(ScreenName.MAIN_FEED), mention.nickname)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies only to children present at attach time; labels added by a later setupMentions
        // call are not tinted here.
        children.forEach { view ->
            val enabled =
                featureToggle.isEnabled(FeatureToggleType.TAG_BACKGROUND)
            if (enabled) {
                view.setBackgroundColor(Color.CYAN)
            }
        }
    }
}
