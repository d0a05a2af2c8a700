/*
 * Keeps an in-memory list of comments behind the CommentListSink operations, and publishes a fresh
 * copy of that list to state after each change. Each suspend operation delegates to a private
 * helper that takes the mutex, so the list edit and the state update happen as one step. Adds are
 * keyed by commentId and skip ids already present, while update, replace and remove find entries
 * by internalUuid. Subclasses share the list and the lock through the protected members.
 */
package com.welvono.app

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class GeneralCommentSnapshotRepositoryImpl: CommentListSink {
    override val state = MutableStateFlow<List<UserComment>>(emptyList())
    /**
     * Mutate only while holding mutex; state holds copies, so changes here reach collectors only
     * once state is reassigned.
     */
    protected var snapshots = arrayListOf<UserComment>()

    protected val mutex = Mutex()

    /**
     * Reads without taking the mutex, so the add helpers can call it while they already hold the
     * lock, which kotlinx Mutex does not allow re-entering.
     */
    override fun containsId(id: Long): Boolean {
        return snapshots.any { it.commentId == id }
    }

    override suspend fun clearComments() {
        clearSnapshots()
    }

    override suspend fun add(item: UserComment) {
        addSnapshot(item)
    }

    override suspend fun saveComments(list: List<UserComment>) {
        addSnapshots(list)
    }

    override suspend fun update(item: UserComment) {
        updateSnapshot(item)
    }

    override suspend fun replace(
        oldItem: UserComment,
        newItem: UserComment
    ) {
        replaceSnapshot(oldItem, newItem)
    }

    override suspend fun delete(item: UserComment) {
        removeSnapshot(item)
    }

    override suspend fun fetch(uuid: UUID): UserComment {
        return findSnapshotByUuid(uuid)
    }

    override suspend fun findById(id: Long): UserComment? {
        return findSnapshotById(id)
    }

    private suspend fun addSnapshot(item: UserComment) {
        with(Logger2.BroadcastTree) {
            tagAll("GeneralCommentSnapshotRepositoryImpl")
            debug("add item")
        }
        mutex.withLock {
            // An item whose commentId is already stored is dropped, yet state is still reassigned;
            // StateFlow does not emit a list equal to its current value.
            if (!containsId(item.commentId)) {
                snapshots.add(item)
            }
            state.value = snapshots.toList()
        }
    }

    private suspend fun addSnapshots(list: List<UserComment>) {
        with(Logger2.BroadcastTree) {
            tagAll("GeneralCommentSnapshotRepositoryImpl")
            debug("add list")
        }
        mutex.withLock {
            // The filter only checks entries already stored, so a list carrying id 2 twice, with 2
            // absent, adds both.
            snapshots.addAll(list.filter { !containsId(it.commentId) })
            state.value = snapshots.toList()
        }
    }

    private suspend fun clearSnapshots() {
        mutex.withLock {
            snapshots.clear()
            state.value = snapshots.toList()
        }
    }

    private suspend fun findSnapshotById(id: Long): UserComment? {
        return mutex.withLock {
            snapshots.firstOrNull() { it.commentId == id }
        }
    }

    private suspend fun findSnapshotByUuid(uuid: UUID): UserComment {
        return mutex.withLock {
            // Throws NoSuchElementException when no entry has this uuid, unlike findSnapshotById,
            // which returns null.
            snapshots.first { it.internalUuid == uuid }
        }
    }

    private suspend fun removeSnapshot(item: UserComment) {
        mutex.withLock {
            with(Logger2.BroadcastTree) {
                tagAll(this@GeneralCommentSnapshotRepositoryImpl.javaClass.simpleName)
                debug("remove")
            }
            try {
                // A missing uuid throws here; the catch logs and rethrows it, leaving the list and
                // state unchanged.
                val match = snapshots.first { it.internalUuid == item.internalUuid }
                snapshots.remove(match)
                state.value = snapshots.toList()
            } catch (e: Exception) {
                with(Logger2.BroadcastTree) {
                    tagAll(this@GeneralCommentSnapshotRepositoryImpl.javaClass.simpleName)
                    error(e)
                }
                throw e
            }
        }
    }

    private suspend fun replaceSnapshot(
        oldItem: UserComment,
        newItem: UserComment
    ) {
        mutex.withLock {
            //Make sure same item
            val index = snapshots.indexOfFirst { it.internalUuid == oldItem.internalUuid }
            // Overwrites in place, so the new item keeps the old one's position; if oldItem's uuid
            // is absent, nothing changes and nothing is emitted.
            if (index >= 0) {
                snapshots[index] = newItem
                state.value = snapshots.toList()
            }
        }
    }

    private suspend fun updateSnapshot(item: UserComment) {
        mutex.withLock {
            val index = snapshots.indexOfFirst {
                it.internalUuid == item.internalUuid
            }
            // Same in-place overwrite as replaceSnapshot, but the item itself supplies the uuid to
            // match.
            if (index >= 0) {
                snapshots[index] = item
                state.value = snapshots.toList()
            }
        }
    }
}
