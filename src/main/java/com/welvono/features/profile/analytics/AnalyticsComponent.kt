/*
 * Fills a profile's four analytics cards, each made of a panel image, an icon, a count and a
 * description, and switches each card between an empty look at zero and a filled look above zero.
 * The four public update methods share one pattern: skip a repeated nonzero count, store the new
 * count, then choose drawables and texts by zero versus nonzero and by mode. Mode decides whether
 * the current user sees a fixed empty-state sentence with the count hidden, or an external viewer
 * sees the formatted count with a plural description. Mode is read only inside updates, so
 * changing it redraws nothing until each card is updated again.
 */
package com.welvono.features.profile.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.welvono.app.UserType
import com.welvono.features.profile.databinding.AnalyticsBinding
import com.welvono.platform.uikit.utils.SocialCounterFormatter
import com.welvono.platform.xcore.color
import com.welvono.platform.xcore.inflate
import com.google.android.material.R
import com.google.android.material.elevation.ElevationOverlayProvider

class AnalyticsComponent(
    context: Context,
    attr: AttributeSet
) : ConstraintLayout(context,
    attr
) {

    private val binding = inflate(AnalyticsBinding::inflate)

    /**
     * Starts as CURRENT, so the zero updates in init hide every count until a later update runs in
     * EXTERNAL mode.
     */
    var mode: UserType = UserType.CURRENT
    /**
     * These last-shown counts exist only for the skip check in the update methods; -1 marks a card
     * that has not been drawn yet.
     */
    private var reactionOriginal: Int = -1
    private var reactionAnswer: Int = -1
    private var answerOriginal: Int = -1
    private var myOriginal: Int = -1

    /**
     * Used only on the empty path: the current user's count view is hidden, while an external
     * viewer sees the count, which there is 0.
     */
    private fun applyCount(textView: TextView, count: Int) {
        when (mode) {
            UserType.CURRENT -> {
                textView.isVisible = false
            }
            UserType.EXTERNAL -> {
                showCount(textView, count)
            }
        }
    }

    /**
     * Used only on the filled path; the plural resource is picked by mode, and the count picks the
     * plural form inside it.
     */
    private fun setCurrentUserText(count: Int, currentUserStringResource: Int, textView: TextView, externalUserStringResource: Int) {
        when (mode) {
            UserType.CURRENT -> {
                showPlural(textView, count, currentUserStringResource)
            }
            UserType.EXTERNAL -> {
                showPlural(textView, count, externalUserStringResource)
            }
        }
    }

    /**
     * On the empty path the current user gets a plain string with no count in it, while an
     * external viewer gets the plural text for that count.
     */
    private fun setEmptyText(count: Int, emptyStringRes: Int, textView: TextView, externalStringResource: Int) {
        when (mode) {
            UserType.CURRENT -> {
                textView.text = textView.context.getString(emptyStringRes)
            }
            UserType.EXTERNAL -> {
                showPlural(textView, count, externalStringResource)
            }
        }
    }

    @SuppressLint("PrivateResource")
    private fun createCardBackground(): GradientDrawable {
        val emptyDrawable = GradientDrawable()
        val overlay = ElevationOverlayProvider(context)
        val surfaceColor = context.color(R.attr.colorSurface)
        val elevation = context.resources.getDimension(R.dimen.mtrl_btn_elevation)
        val compositeOverlay = overlay.compositeOverlay(surfaceColor, elevation)
        emptyDrawable.setColor(compositeOverlay)
        return emptyDrawable
    }

    /**
     * The guards never skip a zero, so these calls always draw every card in its empty look.
     */
    init {
        updateReactionOriginal(0)
        updateReactionAnswer(0)
        updateAnswerOriginal(0)
        updateMyOriginal(0)
    }

    private fun showCount(
        textView: TextView,
        count: Int
    ) {
        val countText = SocialCounterFormatter.INSTANCE.formatComma(count.toLong())
        textView.text = countText
        // Setting visible here undoes the hiding that applyCount does for a current user on a zero
        // count.
        textView.isVisible = true
    }

    fun updateAnswerOriginal(count: Int) {
        // Only repeated nonzero counts are skipped; zero always redraws, so calling with 0 after a
        // mode change refreshes the empty card. For example, 5 then 5 draws once, while 0 then 0
        // draws twice.
        if (answerOriginal == count && count != 0){
            return
        }
        answerOriginal = count

        binding.apply {
            if (count == 0) {
                ivPanelAnswerOriginal.setImageDrawable(createCardBackground())
                ivAnswerOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_empty_camera)
                applyCount(tvAnswerOriginalCount, answerOriginal)
                setEmptyText(answerOriginal, com.welvono.platform.strings.R.string.analytics_answer_original_empty, tvAnswerOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_answer_original_external_user)
            } else {
                ivPanelAnswerOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_panel_answer_original)
                ivAnswerOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_camera)
                // The filled path shows the count in both modes, unlike the empty path, which goes
                // through applyCount.
                showCount(tvAnswerOriginalCount, answerOriginal)
                setCurrentUserText(answerOriginal, com.welvono.platform.strings.R.plurals.plurals_answer_original_current_user, tvAnswerOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_answer_original_external_user)
            }
        }
    }

    /**
     * Same flow as updateAnswerOriginal, with the plus icons and the my-original strings.
     */
    fun updateMyOriginal(count: Int) {
        if (myOriginal == count && count != 0) {
            return
        }

        myOriginal = count

        binding.apply {
            if (count == 0) {
                ivPanelMyOriginal.setImageDrawable(createCardBackground())
                ivMyOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_empty_plus)
                applyCount(tvMyOriginalCount, myOriginal)
                setEmptyText(myOriginal, com.welvono.platform.strings.R.string.analytics_my_original_empty, tvMyOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_my_original_external_user)
            } else {
                ivPanelMyOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_panel_my_original)
                ivMyOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_plus)
                showCount(tvMyOriginalCount, myOriginal)
                setCurrentUserText(myOriginal, com.welvono.platform.strings.R.plurals.plurals_my_original_current_user, tvMyOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_my_original_external_user)
            }
        }
    }

    /**
     * Same flow as the other cards, but this card also sets the colour of both texts in each
     * branch, primary when empty and inverse primary when filled, so moving between the two never
     * leaves the other state's colour behind.
     */
    fun updateReactionAnswer(count: Int) {
        if (reactionAnswer == count && count != 0) {
            return
        }

        reactionAnswer = count

        binding.apply {
            if (count == 0) {
                ivPanelReactionAnswer.setImageDrawable(createCardBackground())
                ivReactionAnswer.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_empty_cool)
                applyCount(tvReactionAnswerCount, reactionAnswer)
                tvReactionAnswerCount.setTextColor(context.color(android.R.attr.textColorPrimary))
                setEmptyText(reactionAnswer, com.welvono.platform.strings.R.string.analytics_reaction_answer_empty, tvReactionAnswerDescription, com.welvono.platform.strings.R.plurals.plurals_reaction_answer_external_user)
                tvReactionAnswerDescription.setTextColor(context.color(android.R.attr.textColorPrimary))
            } else {
                ivPanelReactionAnswer.setImageResource(com.welvono.chipz.R.drawable.ic_panel_reaction_answer)
                ivReactionAnswer.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_cool)
                showCount(tvReactionAnswerCount, reactionAnswer)
                tvReactionAnswerCount.setTextColor(context.color(android.R.attr.textColorPrimaryInverse))
                setCurrentUserText(reactionAnswer, com.welvono.platform.strings.R.plurals.plurals_reaction_answer_current_user, tvReactionAnswerDescription, com.welvono.platform.strings.R.plurals.plurals_reaction_answer_external_user)
                tvReactionAnswerDescription.setTextColor(context.color(android.R.attr.textColorPrimaryInverse))
            }
        }
    }

    /**
     * Same flow as updateAnswerOriginal, with the heart icons and the reaction-original strings.
     */
    fun updateReactionOriginal(count: Int) {
        if (reactionOriginal == count && count != 0) {
            return
        }
        reactionOriginal = count

        binding.apply {
            if (count == 0) {
                ivPanelReactionOriginal.setImageDrawable(createCardBackground())
                ivReactionOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_empty_heart)
                applyCount(tvReactionOriginalCount, reactionOriginal)
                setEmptyText(reactionOriginal, com.welvono.platform.strings.R.string.analytics_reaction_original_empty, tvReactionOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_reaction_originals_external_user)
            } else {
                ivPanelReactionOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_panel_reaction_original)
                ivReactionOriginal.setImageResource(com.welvono.chipz.R.drawable.ic_analytics_heart)
                showCount(tvReactionOriginalCount, reactionOriginal)
                setCurrentUserText(reactionOriginal, com.welvono.platform.strings.R.plurals.plurals_reaction_originals_current_user, tvReactionOriginalDescription, com.welvono.platform.strings.R.plurals.plurals_reaction_originals_external_user)
            }
        }
    }

    companion object {

        /**
         * The count selects the locale's plural form; it is not passed as a format argument, so
         * whatever number the text shows must come from the resource itself.
         */
        private fun showPlural(view: TextView, count: Int, res: Int) {
            view.text = view.context.resources.getQuantityString(res, count, "")
        }
    }

}
