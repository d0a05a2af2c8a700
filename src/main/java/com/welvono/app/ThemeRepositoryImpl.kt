/*
 * Keeps the selected theme in memory and loads the theme list from the API, mapping each item to a
 * model with just its id and name.
 */
package com.welvono.app

import com.welvono.platform.services.apis.Themes
import kotlin.coroutines.cancellation.CancellationException

class ThemeRepositoryImpl(
    private val themeApi: Themes
) : ThemeRepository {
    /**
     * Null until a theme is set, and again after clear.
     */
    private var _selectedTheme: ThreadSubjectModel? = null

    override fun getSelectedTheme(): ThreadSubjectModel? = _selectedTheme

    override fun setSelectedTheme(value: ThreadSubjectModel) {
        _selectedTheme = value
    }

    /**
     * A failure from getThemes, other than cancellation, is returned as a failed Result, not thrown.
     */
    override suspend fun loadThemes(): Result<List<ThreadSubjectModel>> = runCatching {
        themeApi.getThemes().map { ThreadSubjectModel(id = it.id, name = it.name) }
    }.onFailure { if (it is CancellationException) throw it }

    override fun clear() {
        _selectedTheme = null
    }
}
