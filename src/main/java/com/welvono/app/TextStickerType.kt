package com.welvono.app

/**
 * What a text sticker shows: free text, or a mention of a user.
 */
enum class TextStickerType {
    TEXT,
    MENTION,
}
