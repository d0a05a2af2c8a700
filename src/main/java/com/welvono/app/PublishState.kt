/*
 * Collects what a publish flow needs in one data class where every field has a default, so a state
 * can be built from only the values known so far and changed later with copy.
 */
package com.welvono.app

import java.io.File

data class PublishState(
    val parentId: Long = -1L,
    val parentUserId: Long = -1L,
    val sourceUris: List<String> = emptyList(),
    val userSourceUris: List<String> = emptyList(),
    val isRepeatEnabled: Boolean = false,
    val skipPublishScreen: Boolean = false,
    val outputMentions: List<Mention> = emptyList(),
    val outputUrl: String? = null,
    val sceneConfig: SceneConfig? = null,
    val prevScreenTypeOrdinal: Int = 0,
    val threadType: String? = null,
    val selectedFriends: List<Long>? = null,
    val description: String = "",
    val prompterText: String = "",
    val appliedChips: MutableSet<String> = mutableSetOf(),
    val threadSubject: String? = null,
    val threadId: Long? = null,
    val sessionTime: Long = -1L,
    val tags: List<String> = emptyList(),
    val hashTags: List<Hashtag> = emptyList(),
    val coverFile: File? = null,
    val parentTitle: String = "",
    val isFromGallery: Boolean = false,
    val startOffset: Long = 0L,
    val endOffset: Long = 0L,
    val position: Long = 0L,
) {
    /**
     * The video to publish: the editor's output when there is one, else the recorded or picked
     * source. Null publishes without media.
     */
    val mediaPath: String?
        get() = outputUrl ?: sourceUris.firstOrNull()
}
