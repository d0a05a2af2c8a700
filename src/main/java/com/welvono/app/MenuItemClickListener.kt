/*
 * Passes a selected menu item's id to the owner's clickCallback and returns true, or returns false
 * when no callback is set.
 */
package com.welvono.app

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

internal class MenuItemClickListener(private val owner: MenuOwner) : MenuBuilder.Callback {
    override fun onMenuModeChange(menu: MenuBuilder) = Unit

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = owner.clickCallback ?: return false
        callback.onItemClick(item.itemId)
        return true
    }
}
