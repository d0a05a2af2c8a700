/*
 * Request data for creating a user video: title, assets, mentions, parent id, thread privacy,
 * description, and optional theme and tags.
 */
package com.welvono.app

import com.welvono.platform.services.models.ThreadPrivacyDto

/**
 * The full constructor is private, so outside code sets isPrivate only through the public
 * constructor.
 */
data class CreateUgcVideo private constructor(
    val title: String,
    val assets: List<NewAsset>,
    val isPrivate: Boolean,
    val mentions: List<Mention>,
    val parentId: Long,
    val threadPrivacy: ThreadPrivacyDto?,
    val description: String,
    val themeId: Long?,
    val tags: List<String>?
){
    /**
     * Passes every argument through and fixes isPrivate to false.
     */
    constructor(
        title: String,
        assets: List<NewAsset>,
        mentions: List<Mention>,
        parentId: Long,
        threadPrivacy: ThreadPrivacyDto?,
        description: String,
        themeId: Long?,
        tags: List<String>?
    ) : this(title, assets, false, mentions, parentId, threadPrivacy, description, themeId, tags)
}
