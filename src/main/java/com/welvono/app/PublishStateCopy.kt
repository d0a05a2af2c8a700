/*
 * Maps a publish session state to PublishStateData: each value is read into a local, then all are
 * passed by name, so the result does not depend on the order of PublishStateData's parameters.
 */
package com.welvono.app

/**
 * Copies every PublishState field by name, with prompterText passing through actionText. A
 * field added to both types must be added here too.
 */
fun copyOf(state:PublishState):PublishStateData
{
	// Unset markers such as -1 for parentId, parentUserId and sessionTime pass through unchanged.
	val parentId = state.parentId
	val parentUserId = state.parentUserId
	val sourceUris = state.sourceUris
	val userSourceUris = state.userSourceUris
	val isRepeatEnabled = state.isRepeatEnabled
	val skipPublishScreen = state.skipPublishScreen
	val outputMentions = state.outputMentions
	val outputUrl = state.outputUrl
	val sceneConfig = state.sceneConfig
	val prevScreenTypeOrdinal = state.prevScreenTypeOrdinal
	val threadType = state.threadType
	val selectedFriends = state.selectedFriends
	val description = state.description
	val actionText = state.prompterText
	val threadSubject = state.threadSubject
	val threadId = state.threadId
	val sessionTime = state.sessionTime
	val tags = state.tags
	val hashTags = state.hashTags
	val coverFile = state.coverFile
	val parentTitle = state.parentTitle
	val isFromGallery = state.isFromGallery

	// startOffset, endOffset, position and appliedChips are not passed on; lists, sets and
	// coverFile go over as the same objects, not copies.
	return PublishStateData(parentId = parentId, parentUserId = parentUserId, sourceUris = sourceUris, userSourceUris = userSourceUris,
		isRepeatEnabled = isRepeatEnabled, skipPublishScreen = skipPublishScreen, outputMentions = outputMentions, outputUrl = outputUrl,
		sceneConfig = sceneConfig, prevScreenTypeOrdinal = prevScreenTypeOrdinal, threadType = threadType, selectedFriends = selectedFriends,
		description = description, prompterText = actionText, threadSubject = threadSubject, threadId = threadId, sessionTime = sessionTime, tags = tags,
		hashTags = hashTags, coverFile = coverFile, parentTitle = parentTitle, isFromGallery = isFromGallery)
}
