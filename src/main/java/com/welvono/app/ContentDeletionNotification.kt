/*
 * Holds a content id and an optional origin content id, compared by value.
 */
package com.welvono.app

data class ContentDeletionNotification(val contentId: Long, val originContentId: Long?);
