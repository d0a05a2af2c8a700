package com.welvono.app

import com.welvono.platform.services.models.ContentType

/**
 * Room type converter of the feed database: a content type is stored as its wire value.
 */
class ContentTypeConverter {
    companion object {
        @JvmStatic
        fun toContentType(value: String?): ContentType? = ContentType.decode(value)

        @JvmStatic
        fun fromContentType(type: ContentType?): String? = ContentType.encode(type)
    }
}
