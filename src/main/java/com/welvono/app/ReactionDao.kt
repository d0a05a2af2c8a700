package com.welvono.app

/**
 * DAO of ugc_replies_count_data.
 */
abstract class ReactionDao : SuspendingSession()
