package com.welvono.app

/** A moderation restriction the backend reported, with the request it refused. */
data class ModerationRestriction(val url: String)
