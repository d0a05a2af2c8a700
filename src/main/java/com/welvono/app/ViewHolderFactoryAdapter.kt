package com.welvono.app

import android.view.View
import com.welvono.app.ItemListAdapter.ViewHolder

/**
 * Default factory creating a [ViewHolder] from a view and its view type
 */
val DefaultViewHolderFactory: (View, Int) -> ViewHolder = ::ViewHolder
