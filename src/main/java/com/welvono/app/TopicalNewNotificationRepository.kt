package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the topical tab last showed: the hash of the newest topical data, the hash of the data
 * shown, and whether it was shown in this session.
 */
interface TopicalNewNotificationRepository {
    val dataHashState: MutableStateFlow<String>

    fun setDataShownInSession(shown: Boolean)

    fun setLastDataHash(dataHash: String)

    fun getLastDataHash(): String

    fun getDataShownInSession(): Boolean

    fun setLastDataShownHash(dataHash: String)

    fun getLastDataShownHash(): String
}
