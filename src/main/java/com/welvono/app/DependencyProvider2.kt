package com.welvono.app

import android.content.Context
import com.welvono.modules.network.NetworkListener
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.platform.stdlib.MediaExtractorResolver
import com.welvono.platform.stdlib.datastore
import com.welvono.platform.stdlib.files.FilesX

/**
 * index chooses which dependency get() builds. Any index outside 0 to 19 falls through to
 * ResourceProvider.
 */
class DependencyProvider2(
  private val module: ModuleConfig,
  private val dependency: DependencyProvider<*>,
  private val index: Int,
) : Provider2<Any> {
  /**
   * Each call builds a new object, except where the value returned by dependency is passed back
   * unchanged.
   */
  override fun get(): Any {
    return when(index) {
      0 -> {
        val emptyValue = dependency.get<AppStartRecord>()
        // Store named "app.start" under the no-backup files location, as its version and start time. The
        // default value comes from the provider.
        datastore(
          "app.start",
          emptyValue,
          { UtfLongReader(this) },
          { record, out -> out.writeUTF(record.version); out.writeLong(record.startTime) },
          FilesX.no_backup,
        )
      }
      1 -> {
        AppStartRepository(dependency.get())
      }
      2 -> AppStartUseCase(dependency.get<AppStartRepository>())
      3 -> {
        val interactor = dependency.get<AuthCompletedInteractor>()
        AuthCompletedUseCase(interactor)
      }
      4 -> {
        val implementor = dependency.get<ActivityRouter>()
        AppNavigator(implementor)
      }
      5 -> {
        val activityRouter = dependency.get<ActivityRouter>()
        ActivityNavigator(activityRouter)
      }
      6 -> {
        val mainNavigatorImpl = dependency.get<MainNavigatorImpl>()
        MainScreenNavigator(mainNavigatorImpl)
      }
      7 -> {
        val shortUrls = dependency.get<ShortUrls>()
        DeeplinkGenerator(shortUrls)
      }
      8 -> {
        val impl = dependency.get<HashPrefixStripper>()
        impl
      }
      9 -> {
        val impl = dependency.get<TagsInteractorImpl>()
        impl
      }
      10 -> {
        val authLocalDataSource = dependency.get<EditorSession>()
        AuthSessionUseCase(authLocalDataSource)
      }
      11 -> {
        val module = dependency.get<AuthModule>()
        // Returns the module's own logoutUseCase instead of constructing one here.
        module.sessionComponent
      }
      12 -> {
        val mainNavigatorImpl = dependency.get<MainNavigatorImpl>()
        MainTabsNavigationRepositoryImpl(mainNavigatorImpl)
      }
      13 -> {
        val impl = dependency.get<NavigationRouter>()
        ImplicitIntentBridge(impl)
      }
      14 -> {
        val context = dependency.get<Context>()
        MediaExtractorResolver(context)
      }
      15 -> {
        val context = dependency.get<Context>()
        NetworkListener(context)
      }
      16 -> {
        val context = dependency.get<Context>()
        AppPreferences(context)
      }
      17 -> {
        val context = dependency.get<Context>()
        // The !! throws a NullPointerException if the provider yields a null Context.
        ChipsResourceResolver(context!!)
      }
      18 -> {
        val authorizationAnonymousNetworkDataSource = dependency.get<AuthAnonymousNetworkDataSource>()
        SendVerificationCodeUseCase(authorizationAnonymousNetworkDataSource)
      }
      19 -> {
        val requesterProvider = dependency.get<ThreadSubjectStore>()
        requesterProvider
      }
      else -> {
        val context = dependency.get<Context>()
        ResourceProvider(context)
      }
    }
  }
}
