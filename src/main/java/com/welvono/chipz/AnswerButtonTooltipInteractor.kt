/*
 * Decides when onboarding tooltips for the answer button, bell, sorting control and bookmark
 * navigation item may appear, and records in shared preferences that each has been seen. The
 * suspend checks read TooltipPrefs on the IO dispatcher, and a tooltip counts as shown when its
 * shown flag is set or its show count reaches 3. The TooltipsManager listener writes those records
 * when a tip is tapped and clears the matching anchor field when a tip is dismissed. The bookmark
 * tooltip is offered only after the other three are done and while no bell or sorting anchor is
 * held.
 */
package com.welvono.app

import android.content.Context
import android.view.View
import androidx.core.content.edit
import com.welvono.chipz.ui.tab.ESNContentReadyConstraintLayout
import com.welvono.platform.stdlib.IO
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.tooltip.Tooltip
import com.welvono.platform.uikit.tooltip.TooltipsManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import kotlinx.coroutines.withContext

class AnswerButtonTooltipInteractor(val tooltipRepository: TooltipPrefs) {

    private var answerAnchor: View? = null
    private var bellAnchor: View? = null
    private var sortingAnchor: View? = null
    var bookmarkAnchor: View? = null

    var showBookmarkTooltipBlock: () -> Unit = {}

    /**
     * A tap on the bell, sorting or bookmark tip writes a count of 3, which the matching
     * is...Shown check treats as shown, then dismisses the tapped tip and all other tips.
     */
    val tooltipsManager = TooltipsManager(object : TooltipsManager.TipListener {
        override fun onTipClick(view: View) {
            when {
                view == bellAnchor -> tooltipRepository.prefs.edit {
                    putInt(
                        "BELL_TOOLTIP_SHOW_COUNT", 3
                    )
                }

                view == sortingAnchor -> tooltipRepository.prefs.edit {
                    putInt(
                        "SORTING_TOOLTIP_SHOW_COUNT", 3
                    )
                }

                view == bookmarkAnchor -> markBookmarkTooltipShown()

                else -> {
                    tooltipRepository.prefs.edit { putBoolean("tooltip_shown", true) }
                    // Также сбрасываем счетчик скроллов при нажатии
                    getAnswerButtonTooltipPrefs().edit {
                        putInt("scroll_count", 0)
                    }
                    dismissAllTooltips()
                    dismissTooltip(view)
                    return
                }
            }
            dismissTooltip(view)
            dismissAllTooltips()
        }

        // Only the anchor field equal to the dismissed view is cleared, and a view matching none
        // of them changes nothing.
        override fun onTipDismissed(view: View, anchorId: Int, fromOutsideClick: Boolean) {
            when {
                view == answerAnchor -> answerAnchor = null
                view == bellAnchor -> bellAnchor = null
                view == sortingAnchor -> sortingAnchor = null
                view == bookmarkAnchor -> bookmarkAnchor = null
            }
        }
    })

    fun dismissTooltip(anchor: View?) {
        if (anchor != null) {
            tooltipsManager.findAndDismiss(anchor)
        }
    }

    /**
     * The session flag is read first, so when it is true the stored flag is never read.
     */
    suspend fun isAnswerTooltipShown(): Boolean {
        if (withContext(IO) { tooltipRepository.readTooltipShownSession() }) return true
        return withContext(IO) { tooltipRepository.readTooltipShown() }
    }

    suspend fun isBellTooltipShown(): Boolean {
        if (withContext(IO) { tooltipRepository.readBellTooltipShown() }) return true
        // A count of 2 returns false and a count of 3 or more returns true.
        return withContext(IO) { tooltipRepository.readBellTooltipCount() } >= 3
    }

    suspend fun isSortingTooltipShown(): Boolean {
        if (withContext(IO) { tooltipRepository.readSortingTooltipShown() }) return true
        return withContext(IO) { tooltipRepository.readSortingTooltipCount() } >= 3
    }

    suspend fun isBookmarkTooltipShown(): Boolean {
        if (withContext(IO) { tooltipRepository.readBookmarkTooltipShown() }) return true
        return withContext(IO) { tooltipRepository.readBookmarkTooltipCount() } >= 3
    }

    /**
     * A count of 0 returns without writing anything. Any positive count, such as 1, is raised to 3
     * and all tips are dismissed.
     */
    suspend fun handleBookmarkTap(bookmarkItem: BottomNavigationItemView) {
        val count = withContext(IO) { tooltipRepository.readBookmarkTooltipCount() }
        if (count == 0) return
        markBookmarkTooltipShown()
        dismissAllTooltips()
        dismissTooltip(bookmarkItem)
    }

    /**
     * The in-memory anchor checks run before any preference reads. The bookmark flag must be true,
     * and the bookmark tooltip must not be counted as shown yet.
     */
    suspend fun canShowBookmarkTooltip(): Boolean {
        if (bellAnchor != null || sortingAnchor != null) return false
        if (!isAnswerTooltipShown()) return false
        if (!isBellTooltipShown()) return false
        if (!isSortingTooltipShown()) return false
        if (!withContext(IO) { tooltipRepository.readBookmarkTooltipFlag() }) return false
        return !isBookmarkTooltipShown()
    }

    suspend fun showBookmarkTooltip(
        context: Context,
        bookmarkItem: BottomNavigationItemView,
        contentLayout: ESNContentReadyConstraintLayout
    ) {
        // When the item is hidden, any bookmark tip already on screen is removed instead of a new
        // one being shown.
        if (bookmarkItem.visibility != View.VISIBLE) {
            dismissTooltip(bookmarkItem)
            return
        }
        if (!canShowBookmarkTooltip()) return

        // With an item width of 96, the X offset is -(96 / 3.2) + 8 = -30 + 8 = -22.
        val tooltipBuilder = Tooltip.Builder(
            context,
            bookmarkItem,
            contentLayout,
            context.getString(R.string.feed_bookmark_tooltip),
            0
        ).setAlign(2)
            .setOffsetX(-(bookmarkItem.width / 3.2).toInt() + 8)
            .setOffsetY(32)
            .setElevation(8f)

        // If a tip for this item id already exists, nothing is created and no count is written.
        if (tooltipsManager.find(bookmarkItem.id) != null) return
        // Creation is posted to the item's queue, but the count is written at once, so the tip
        // appears at most once even before it is drawn.
        bookmarkItem.post { tooltipsManager.create(tooltipBuilder) }
        markBookmarkTooltipShown()
    }

    fun markBookmarkTooltipShown() {
        tooltipRepository.prefs.edit {
            putInt(
                "BOOKMARK_TOOLTIP_SHOW_COUNT", 3
            )
        }
    }

    fun dismissAllTooltips() {
        tooltipsManager.dismissAll()
    }

    private fun getAnswerButtonTooltipPrefs() = tooltipRepository.context.getSharedPreferences(
        "user.answer_button_tooltip", Context.MODE_PRIVATE
    )
}
