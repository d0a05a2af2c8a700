package com.welvono.app

/**
 * The owner whose click callback MenuItemClickListener calls with the selected item's id.
 */
internal class MenuOwner {
    var clickCallback: ClickCallback? = null

    fun interface ClickCallback {
        fun onItemClick(itemId: Int)
    }
}
