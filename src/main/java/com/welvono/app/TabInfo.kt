package com.welvono.app

/**
 * The tab an analytics event happened on.
 */
data class TabInfo(val tabType: Int)
