package com.welvono.app

/**
 * The thread subject of the post being composed, and the list to choose it from.
 */
interface ThreadSubjectsUseCase {
    fun get(): ThreadSubjectModel?

    fun set(value: ThreadSubjectModel)

    fun reset()

    fun clear()

    suspend fun getThreadSubjectsList(): Result<List<ThreadSubjectModel>>
}
