/*
 * Holds reply counters for one item; all fields may be null.
 */
package com.welvono.app

data class ContentRepliesData(
    val id: Long? = null,
    val total: Long? = null,
    val totalNew: Long? = null,
    val firstNewChildId: Long? = null,
    val softSubscribed: Boolean? = null
)
