/*
 * Declares the shared store of publish sessions, each addressed by its uuid on every call:
 * getPublishState reads one state, the setters update one session, putState replaces a whole
 * state, and resetState and removeState act on one session. The state flow carries the whole
 * uuid-to-state map to observers.
 */
package com.welvono.app

import java.io.File
import kotlinx.coroutines.flow.SharedFlow

/**
 * The publish session states, keyed by the session uuid, that the recorder, the editor, the
 * publish screen and PublishService share.
 */
interface PublishStateUseCase {
    /**
     * Emits the full map, so a collector sees every session, not only its own, and must pick its
     * uuid out.
     */
    val state: SharedFlow<Map<String, PublishState>>

    fun getPublishState(uuid: String): PublishState

    fun removeState(uuid: String)

    fun setDurationMillis(uuid: String, durationMillis: Long)

    fun setSceneConfig(uuid: String, sceneConfig: SceneConfig)

    fun setUris(uuid: String, uris: List<String>)

    fun clearCover(uuid: String)

    fun setCover(uuid: String, coverFile: File)

    fun setStartOffset(uuid: String, startOffset: Long)

    fun setEndOffset(uuid: String, endOffset: Long)

    fun setPhotoUris(uuid: String, uris: ArrayList<String>)

    fun setAllowComments(uuid: String, allowComments: Boolean)

    fun setAllowDownloads(uuid: String, allowDownloads: Boolean)

    fun resetState(uuid: String)

    fun putState(uuid: String, newState: PublishState)

    fun setTags(uuid: String, tags: List<String>)

    fun setSubject(uuid: String, threadSubject: String)

    fun setThreadId(uuid: String, threadId: Long)

    fun setAdult(uuid: String, adult: Boolean)

    fun setPosition(uuid: String, position: Long)

    fun setDescription(uuid: String, description: String)

    fun setPrompterText(uuid: String, prompterText: String)

    fun setThreadType(uuid: String, threadType: String)

    fun setSelectedFriends(uuid: String, selectedFriends: List<Long>)

    fun setParentId(uuid: String, parentId: Long)

    fun setParentUserId(uuid: String, parentUserId: Long)
}
