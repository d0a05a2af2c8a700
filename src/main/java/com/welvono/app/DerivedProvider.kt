package com.welvono.app

import android.content.Context
import com.welvono.platform.services.apis.ContentLoader
import com.welvono.platform.services.apis.Tags
import com.welvono.platform.services.apis.Themes

/**
 * The graph's bindings built from one other binding. id picks what get() builds; each call builds
 * a new object. Only the bindings that the joined screens use are written.
 */
class DerivedProvider(val dependency: DependencyProvider<*>, val id: Int) : Provider2<Any> {

    override fun get(): Any = when (id) {
        0 -> PublishStateEditor(dependency.get() as EntityStore)
        3 -> ModerationRestrictionUseCase(dependency.get() as ModerationRestrictionStoreApi)
        5 -> TagsRepository2(dependency.get() as Tags)
        6 -> ThemeRepositoryImpl(dependency.get() as Themes)
        10 -> TagsInteractorImpl(dependency.get() as TagsRepository)
        11 -> ThreadSubjectStore(dependency.get() as ThemeRepository)
        12 -> ContentLoaderDataSource(dependency.get() as ContentLoader)
        13 -> UploadPathProvider(dependency.get() as Context)
        14 -> RefreshTimerRepository(dependency.get() as Context)
        15, 16 -> TooltipStorage(dependency.get() as Context)
        17, 18 -> TooltipRepository(dependency.get() as TooltipStorage)
        else -> throw IllegalStateException("DerivedProvider: binding $id is not joined")
    }
}
