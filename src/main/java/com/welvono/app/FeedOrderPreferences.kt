/*
 * Stores which feed config name is active in a private preferences file. When nothing has been
 * saved, it falls back to the old recommender config.
 */
package com.welvono.app

import android.content.Context
import android.content.SharedPreferences

/**
 * Switch for the feed order config, persisted in SharedPreferences under the "feed_order" file.
 */
class FeedOrderPreferences(context: Context) : FeedOrderStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("feed_order", Context.MODE_PRIVATE)

    override fun currentOrder(): String =
        prefs.getString(KEY_ORDER, ORDER_OLD) ?: ORDER_OLD

    /**
     * True when the stored order is the old config or no order has been saved yet.
     */
    override fun isEnabled(): Boolean = prefs.getString(KEY_ORDER, ORDER_OLD) == ORDER_OLD

    override fun saveOrder(useNewMain: Boolean): String {
        val newValue = if (useNewMain) ORDER_NEW else ORDER_OLD
        // commit writes synchronously before the chosen value is returned.
        prefs.edit().putString(KEY_ORDER, newValue).commit()
        return newValue
    }

    private companion object {
        const val KEY_ORDER = "order"
        const val ORDER_OLD = "recommender-spich-config"
        const val ORDER_NEW = "new-main-feed-config"
    }
}
