/*
 * Function object that builds an ItemViewHolders.ViewHolderItem, passing the view and view type
 * straight through.
 */
package com.welvono.app

import android.view.View

object ViewHolderFactory2 : (View, Int) -> ItemViewHolders.ViewHolderItem {
    override fun invoke(view: View, viewType: Int): ItemViewHolders.ViewHolderItem {
        return ItemViewHolders.ViewHolderItem(view, viewType)
    }
}
