package com.welvono.app

/**
 * A request the backend refused with 403 (moderation restriction), by its URL.
 */
data class RestrictionRequest(val url: String)
