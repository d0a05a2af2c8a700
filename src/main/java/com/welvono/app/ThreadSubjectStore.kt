package com.welvono.app

class ThreadSubjectStore(
    private val threadSubjectRepository: ThemeRepository
) : PublishRepository {

    override fun get(): ThreadSubjectModel {
        return threadSubjectRepository.get()
    }

    override fun set(value: ThreadSubjectModel) {
        threadSubjectRepository.set(value)
    }

    /**
     * This is a no-op. Only clear() removes the stored subject.
     */
    override fun reset() {}

    override fun clear() {
        threadSubjectRepository.clear()
    }

    /**
     * The repository result is returned as is, failures included.
     */
    override suspend fun getThreadSubjectsList(): Result<List<ThreadSubjectModel>> {
        return threadSubjectRepository.fetchThreadSubjects()
    }
}
