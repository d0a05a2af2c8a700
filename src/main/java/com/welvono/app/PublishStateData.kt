/*
 * Gathers the inputs for publishing in an immutable data class where every field has a default, so
 * an empty instance can be built and then changed with copy. Defaults are -1L for parentId,
 * parentUserId and sessionTime, empty lists or strings, false, 0 or null. toPublishState turns it
 * into a PublishState.
 */
package com.welvono.app

import java.io.File

/**
 * Data collected for publishing.
 */
data class PublishStateData(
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
    val threadSubject: String? = null,
    val threadId: Long? = null,
    val sessionTime: Long = -1L,
    val tags: List<String> = emptyList(),
    val hashTags: List<Hashtag> = emptyList(),
    val coverFile: File? = null,
    val parentTitle: String = "",
    val isFromGallery: Boolean = false
) {
    /**
     * Passes all 22 properties by name, so reordering either constructor can't swap values. The
     * lists and the File are passed on as the same instances, and a new field here must also be
     * added to this call.
     */
    fun toPublishState() = PublishState(
        parentId = parentId, parentUserId = parentUserId, sourceUris = sourceUris,
        userSourceUris = userSourceUris, isRepeatEnabled = isRepeatEnabled,
        skipPublishScreen = skipPublishScreen, outputMentions = outputMentions, outputUrl = outputUrl,
        sceneConfig = sceneConfig, prevScreenTypeOrdinal = prevScreenTypeOrdinal,
        threadType = threadType, selectedFriends = selectedFriends, description = description,
        prompterText = prompterText, threadSubject = threadSubject, threadId = threadId,
        sessionTime = sessionTime, tags = tags, hashTags = hashTags, coverFile = coverFile,
        parentTitle = parentTitle, isFromGallery = isFromGallery,
    )
}
