package com.welvono.app

import androidx.recyclerview.widget.RecyclerView

/** A banner of a discover banner row; widgetId is the row's section. */
class BannerViewHolder(
    val widgetId: Long,
    val binding: BannerBinding,
    val actions: Actions,
) : RecyclerView.ViewHolder(binding.root) {

    interface Actions {
        fun onBannerClick(id: Long, url: String)
    }
}
