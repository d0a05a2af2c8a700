/*
 * Holds reply counts for one item; every field is nullable and defaults to null.
 */
package com.welvono.app

data class ContentRepliesEntity(
    val id: Long? = null,
    val total: Long? = null,
    val totalNew: Long? = null,
    val firstNewChildIndex: Long? = null,
    val isSoftSubscribed: Boolean? = null,
)
