/*
 * Builds one dependency per get() call, choosing the recipe by a fixed index and taking its single
 * input from another provider. Each branch calls dependency.get() once and casts the result to the
 * type that branch needs, so pairing an index with a provider of the wrong type throws
 * ClassCastException at that cast. Branches 0 to 2 chain by type: 1 expects the DataStore that 0
 * yields, and 2 the holder that 1 yields.
 */
package com.welvono.app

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
 * VideoOnboardingDataSource.
 */
class DependencyProvider2(
  private val module: ModuleConfig,
  private val dependency: DependencyProvider<*>,
  private val index: Int,
) : Provider2<Any> {
  /**
   * Constructor branches give a new object per call, while branches 8, 9 and 19 hand back the
   * provider's own object, only checked against the cast type.
   */
  override fun get(): Any {
    return when(index) {
      0 -> {
        // The writer below stores version as UTF and then startTime as a long, so the reader has
        // to read the two fields back in that same order.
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
        AppStartInfoHolder(dependency.get() as DataStore<AppStartRecord>)
      }
      2 -> AppStartUseCase((dependency.get() as AppStartInfoHolder))
      3 -> {
        val interactor = (dependency.get() as AuthNavigator)
        AuthCompletedInteractor(interactor)
      }
      // Branches 4 and 5 both take a TabNavigator but wrap it in different types.
      4 -> {
        val implementor = (dependency.get() as TabNavigator)
        TabScreenNavigator(implementor)
      }
      5 -> {
        val activityRouter = (dependency.get() as TabNavigator)
        ActivityRouter(activityRouter)
      }
      // Branches 6 and 12 likewise share a MainNavigationRouter as input.
      6 -> {
        val mainNavigatorImpl = (dependency.get() as MainNavigationRouter)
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
      // Returns a property of the module rather than building anything here.
      11 -> {
        val module = (dependency.get() as AuthModule)
        module.sessionComponent
      }
      12 -> {
        val mainNavigatorImpl = (dependency.get() as MainNavigationRouter)
        NavigatorImpl(mainNavigatorImpl)
      }
      13 -> {
        val impl = (dependency.get() as MainTabsNavigationRepository)
        MainTabsNavigatorImpl(impl)
      }
      // Branches 14, 15, 17 and the fallback all take a Context.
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
        ChipsResourceResolver(context!!)
      }
      18 -> {
        val authorizationAnonymousNetworkDataSource = (dependency.get() as AuthAnonymousNetworkDataSource)
        SendVerificationCodeUseCaseImpl(authorizationAnonymousNetworkDataSource)
      }
      19 -> {
        val requesterProvider = (dependency.get() as ThreadSubjectStore)
        requesterProvider
      }
      else -> {
        val context = (dependency.get() as Context)
        VideoOnboardingDataSource(context)
      }
    }
  }
}
