/*
 * Builds an ItemAdapter.ViewHolder from an inflated view and its view type.
 */
package com.welvono.app

import android.view.View

internal object ItemViewFactory : Function2<View, Int, ItemAdapter.ViewHolder> {
    override fun invoke(view: View, type: Int) = ItemAdapter.ViewHolder(view, type)
}
