/*
 * Reports the banner at a position to the pager listener and stores that position as selected.
 */
package com.welvono.app

class PageSelectedAction(
    private val holder: BannersAdapter.BannersSection,
    private val paginator: PagerState
): (Int) -> Unit? {
    override fun invoke(position: Int): Unit? {
        // getOrNull makes an out-of-range position return null with no other effect.
        return holder.banners.getOrNull(position)?.let { banner ->
            paginator.listener.onBannerSelected(holder.sectionId, banner.actionUrl)
            paginator.selectedPage = position
        }
    }
}
