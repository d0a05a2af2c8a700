package com.welvono.app

/**
 * The thread subjects that the backend offers, and the one chosen for the current publish.
 */
interface ThemeRepository {
    fun getSelectedTheme(): ThreadSubjectModel?

    fun setSelectedTheme(value: ThreadSubjectModel)

    suspend fun loadThemes(): Result<List<ThreadSubjectModel>>

    fun clear()
}
