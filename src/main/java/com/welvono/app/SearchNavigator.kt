package com.welvono.app

/** Opens a link of a discover banner: a content, a profile or an outside page. */
interface SearchNavigator {
    suspend fun openLink(url: String)
}
