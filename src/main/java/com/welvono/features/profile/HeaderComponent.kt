/*
 * Custom ConstraintLayout for a profile header. Building it inflates the header layout into
 * itself, keeps the resulting binding, and then fills the subscriber and subscription labels with
 * zero counts. It declares state holders for subscriber, subscription and subscribed-by data, but
 * of its properties only buttonSubscription reaches the views when set. A companion helper formats
 * a string resource around a value and bolds that value.
 */
package com.welvono.features.profile

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.UserChips
import com.welvono.platform.strings.R
import com.welvono.platform.xcore.inflate
import com.welvono.platform.xcore.span

class HeaderComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is created during construction, before init runs, so the init block below can already
     * reach binding's views.
     */
    val binding = inflate(HeaderBindingInflater)

    init {
        // Counts start as "0" so the labels are filled before any SubscribersState or
        // SubscriptionsState arrives.
        binding.subscriptions.text = context.getString(R.string.profile_fragment_subscriptions, "0")
        binding.subscribers.text =
                context.getString(R.string.profile_fragment_subscribers, "0")
    }

    data class SubscriptionsState(val isVisible: Boolean, val count: Int)
    data class SubscribersState(val isVisible: Boolean, val count: Int)
    data class SubscribedByState(
        val users: List<UserChips>,
        val count: Int
    )

    var avatarUrl: String = ""
    var description: String = ""

    var subscribersState: SubscribersState? =  null
    var subscriptionsState: SubscriptionsState? = null
    var subscribedByState: SubscribedByState? =  null
    /**
     * Null hides the subscribe button entirely; a value shows the button and mirrors isSubscribed
     * in its checked state.
     */
    var buttonSubscription: ButtonSubscriptionData? = null
        set(s) {
            field = s
            binding.btnSubscribe.run {
                visibility = if (s != null) View.VISIBLE else View.GONE
                isChecked = s?.isSubscribed ?: false
            }
        }

    data class ButtonSubscriptionData(val isSubscribed: Boolean, val id: Long)

    companion object {
        /**
         * The bold span covers the last text.length characters of the formatted string, so it
         * lands on the value only when the resource puts the value at its end. For a result of
         * "Followers: 12" with text "12", the span runs from index 11 to 13.
         */
        inline fun bindSpannedText(component: HeaderComponent, textView: TextView, text: String, @StringRes stringRes: Int) {
            val mainText = textView.context.getString(stringRes, text)
            textView.text =
                    SpannableStringBuilder(mainText).span(
                            textView.context,
                            com.welvono.chipz.R.style.TextAppearance_ESN_Text_Profile, text
                    ).also { apply {
                            it.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    mainText.length - text.length,
                                    mainText.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
        }
    }
}
