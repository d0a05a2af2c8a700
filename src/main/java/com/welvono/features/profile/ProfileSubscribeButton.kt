/*
 * Subscribe toggle for the profile header that takes its subscribed and unsubscribed labels from
 * string resources.
 */
package com.welvono.features.profile

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.welvono.platform.uikit.R
import com.welvono.platform.uikit.NewSubscribeButton

/**
 * The profile subscription style is applied to the context as a theme wrapper and is also passed
 * on as defStyleAttr when no other value is given.
 */
class ProfileSubscribeButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.style.PrimaryToggleButton_SubscriptionButton_Profile
) : NewSubscribeButton(ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr) {
    override val textOn: String =
            context.getString(com.welvono.platform.strings.R.string.btn_subscribe_toggle_button_subscribed)

    override val textOff: String =
            context.getString(com.welvono.platform.strings.R.string.btn_subscribe_toggle_button_subscribe)
}
