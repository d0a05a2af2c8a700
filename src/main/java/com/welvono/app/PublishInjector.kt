/*
 * Fills the dependency fields of the publish service, its dependency holder and the two upload
 * workers from ApplicationComponent providers. Each inject method only assigns fields on the
 * object passed in. Those fields therefore hold values only after the matching method has run.
 */
package com.welvono.app

import com.welvono.modules.publish.core.PublishService
import com.welvono.modules.publish.core.provider.s3.UploadCompleteWorker
import com.welvono.modules.publish.core.provider.s3.UploadWorker

class PublishInjector(
    val appComponent: ApplicationComponent,
    val serviceModule: ChipzMappers
): PublishComponent {

    override fun injectService(service: PublishService) {
        service.appInitializeStatus = appComponent.appConfigProvider.get()
    }

    override fun injectServiceConnection(dependencies: PublishService.Dependencies) {
        dependencies.editorAnalytics = appComponent.editorAnalyticsProvider.get()
        dependencies.publishRepository = appComponent.publishRepositoryProvider.get()
        // The use-case wrappers are constructed here around the provided queue and content
        // objects.
        dependencies.publishStateUseCase = PublishStateEditor(appComponent.uploadQueueProvider.get())
        dependencies.contentUseCase = ContentHolder(appComponent.contentProvider.get())
    }

    override fun injectUploadWorker(worker: UploadWorker) {
        // A new UploadNotificationManager is constructed on each call from the application
        // module's context.
        worker.uploadNotificationManager = UploadNotificationManager(AppModuleProvider.applicationContext(appComponent.applicationModule))
    }

    override fun injectUploadCompleteWorker(worker: UploadCompleteWorker) {
        worker.assets = appComponent.assetsProvider.get()
        worker.uploadNotificationManager = UploadNotificationManager(AppModuleProvider.applicationContext(appComponent.applicationModule))
        worker.uploadManager = UploadPathProvider(AppModuleProvider.applicationContext(appComponent.applicationModule))
    }
}
