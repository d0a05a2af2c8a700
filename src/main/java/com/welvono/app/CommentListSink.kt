package com.welvono.app

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A locally held list of comments, published through state. Entries are matched by internalUuid,
 * new ones are told apart by commentId.
 */
interface CommentListSink {
    val state: MutableStateFlow<List<UserComment>>

    fun containsId(id: Long): Boolean

    suspend fun clearComments()

    suspend fun add(item: UserComment)

    suspend fun saveComments(list: List<UserComment>)

    suspend fun update(item: UserComment)

    suspend fun replace(oldItem: UserComment, newItem: UserComment)

    suspend fun delete(item: UserComment)

    suspend fun fetch(uuid: UUID): UserComment

    suspend fun findById(id: Long): UserComment?
}
