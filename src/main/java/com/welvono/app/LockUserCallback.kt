package com.welvono.app

import android.widget.Toast
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.platform.strings.R as StringsR

/**
 * The profile menu's block (ProfileActionListener): once the view model has blocked the user, the
 * screen tells that the two users will no longer see each other's videos.
 */
class LockUserCallback(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        val notice = context.getString(StringsR.string.profile_fragment_notification_lock_title) + "\n" +
            context.getString(StringsR.string.profile_fragment_notification_lock_description)
        Toast.makeText(context, notice, Toast.LENGTH_LONG).show()
    }
}
