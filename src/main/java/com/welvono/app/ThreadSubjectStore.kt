/*
 * Delegates theme selection, clearing and list loading to the theme repository.
 */
package com.welvono.app

class ThreadSubjectStore(
    private val threadSubjectRepository: ThemeRepository
) : ThreadSubjectsUseCase {

    override fun get(): ThreadSubjectModel? {
        return threadSubjectRepository.getSelectedTheme()
    }

    override fun set(value: ThreadSubjectModel) {
        threadSubjectRepository.setSelectedTheme(value)
    }

    /**
     * Reset does nothing here, unlike clear.
     */
    override fun reset() {}

    override fun clear() {
        threadSubjectRepository.clear()
    }

    override suspend fun getThreadSubjectsList(): Result<List<ThreadSubjectModel>> {
        return threadSubjectRepository.loadThemes()
    }
}
