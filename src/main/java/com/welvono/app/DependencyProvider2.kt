package com.welvono.app

import com.welvono.app.ActivityRouter as ActivityNavigator
import com.welvono.app.AppStartInfoHolder as AppStartRepository
import com.welvono.app.AuthCompletedInteractor as AuthCompletedUseCase
import com.welvono.app.AuthNavigator as AuthCompletedInteractor
import com.welvono.app.MainNavigationRouter as MainNavigatorImpl
import com.welvono.app.MainTabsNavigationRepository as NavigationRouter
import com.welvono.app.MainTabsNavigatorImpl as ImplicitIntentBridge
import com.welvono.app.SendVerificationCodeUseCaseImpl as SendVerificationCodeUseCase
import com.welvono.app.NavigatorImpl as MainTabsNavigationRepositoryImpl
import com.welvono.app.TabNavigator as ActivityRouter
import com.welvono.app.TabScreenNavigator as AppNavigator
import com.welvono.app.VideoOnboardingDataSource as ResourceProvider
import android.content.Context
import androidx.datastore.core.DataStore
import com.welvono.modules.network.NetworkListener
import com.welvono.platform.services.apis.ShortUrls
import com.welvono.platform.stdlib.ChipsResourceResolver
import com.welvono.platform.stdlib.MediaExtractorResolver
import com.welvono.platform.stdlib.datastore
import com.welvono.platform.stdlib.files.FilesX

/**
 * index chooses which dependency get() builds. Any index outside 0 to 19, or 16, falls through to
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
        val emptyValue = (dependency.get() as AppStartRecord)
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
        AppStartRepository(dependency.get() as DataStore<AppStartRecord>)
      }
      2 -> AppStartUseCase((dependency.get() as AppStartRepository))
      3 -> {
        val interactor = (dependency.get() as AuthCompletedInteractor)
        AuthCompletedUseCase(interactor)
      }
      4 -> {
        val implementor = (dependency.get() as ActivityRouter)
        AppNavigator(implementor)
      }
      5 -> {
        val activityRouter = (dependency.get() as ActivityRouter)
        ActivityNavigator(activityRouter)
      }
      6 -> {
        val mainNavigatorImpl = (dependency.get() as MainNavigatorImpl)
        MainScreenNavigator(mainNavigatorImpl)
      }
      7 -> {
        val shortUrls = (dependency.get() as ShortUrls)
        DeeplinkGenerator(shortUrls)
      }
      8 -> {
        val impl = (dependency.get() as HashPrefixStripper)
        impl
      }
      9 -> {
        val impl = (dependency.get() as TagsInteractorImpl)
        impl
      }
      10 -> {
        val authLocalDataSource = (dependency.get() as EditorSession)
        AuthDataSourceHolder(authLocalDataSource)
      }
      11 -> {
        val module = (dependency.get() as AuthModule)
        // Returns the module's own logoutUseCase instead of constructing one here.
        module.sessionComponent
      }
      12 -> {
        val mainNavigatorImpl = (dependency.get() as MainNavigatorImpl)
        MainTabsNavigationRepositoryImpl(mainNavigatorImpl)
      }
      13 -> {
        val impl = (dependency.get() as NavigationRouter)
        ImplicitIntentBridge(impl)
      }
      14 -> {
        val context = (dependency.get() as Context)
        MediaExtractorResolver(context)
      }
      15 -> {
        val context = (dependency.get() as Context)
        NetworkListener(context)
      }
      17 -> {
        val context = (dependency.get() as Context)
        // The !! throws a NullPointerException if the provider yields a null Context.
        ChipsResourceResolver(context!!)
      }
      18 -> {
        val authorizationAnonymousNetworkDataSource = (dependency.get() as AuthAnonymousNetworkDataSource)
        SendVerificationCodeUseCase(authorizationAnonymousNetworkDataSource)
      }
      19 -> {
        val requesterProvider = (dependency.get() as ThreadSubjectStore)
        requesterProvider
      }
      else -> {
        val context = (dependency.get() as Context)
        ResourceProvider(context)
      }
    }
  }
}
