package com.welvono.app

/** A request that the backend refused with 403 (a moderation restriction on the user). */
data class RestrictionRequest(val url: String)
