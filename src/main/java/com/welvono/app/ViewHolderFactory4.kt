/*
 * Builds an AttachedFileBinding from an item view and a layout resource; @JvmField makes the
 * shared INSTANCE a static field for Java callers.
 */
package com.welvono.app

import android.view.View

class ViewHolderFactory4 : (View, Int) -> AttachedFileAdapter.AttachedFileBinding {
    override fun invoke(
        itemView: View,
        layoutRes: Int
    ) = AttachedFileAdapter.AttachedFileBinding(itemView, layoutRes)

    companion object {
        @JvmField
        val INSTANCE = ViewHolderFactory4()
    }
}
