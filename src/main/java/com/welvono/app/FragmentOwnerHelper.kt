/*
 * Acts as the lifecycle, saved-state, view-model-store and default-factory owner for a Fragment.
 * The lifecycle registry and the saved-state controller are created together the first time any
 * owner getter or ensureLifecycleOwner runs. handleLifecycleEvent depends on that having happened
 * first, or its non-null assertion throws. View models live in the store passed to the
 * constructor. The default factory is taken from the fragment or built once and cached.
 */
package com.welvono.app

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Helper that implements LifecycleOwner, SavedStateRegistryOwner,
 * ViewModelStoreOwner and HasDefaultViewModelProviderFactory for Fragment.
 */
internal class FragmentOwnerHelper(
  private val fragment: Fragment,
  private val viewModelStoreField: ViewModelStore,
) : LifecycleOwner,
    SavedStateRegistryOwner,
    ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory {

  private var lifecycleRegistry: LifecycleRegistry? = null
  private var savedStateController: SavedStateRegistryController? = null
  private var defaultViewModelFactory: ViewModelProvider.Factory? = null

  // Lazily creates the lifecycle registry and the saved state controller
  fun ensureLifecycleOwner() {
    if (lifecycleRegistry == null) {
      lifecycleRegistry = LifecycleRegistry(this)
      savedStateController = SavedStateRegistryController.create(this)
    }
  }

  fun handleLifecycleEvent(event: Lifecycle.Event) {
    lifecycleRegistry!!.handleLifecycleEvent(event)
  }

  override fun getLifecycle(): Lifecycle {
    ensureLifecycleOwner()
    return lifecycleRegistry!!
  }

  override fun getSavedStateRegistry(): SavedStateRegistry {
    ensureLifecycleOwner()
    return savedStateController!!.savedStateRegistry
  }

  override fun getViewModelStore(): ViewModelStore {
    ensureLifecycleOwner()
    return viewModelStoreField
  }

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val fragmentFactory = fragment.defaultViewModelProviderFactory
    // If the fragment reports a factory other than its own default field, that factory is cached
    // and returned every time.
    if (fragmentFactory != fragment.mDefaultFactory) {
      defaultViewModelFactory = fragmentFactory
      return defaultViewModelFactory!!
    }
    if (defaultViewModelFactory == null) {
      var application: Application? = null
      // requireContext throws IllegalStateException when the fragment has no context at that
      // point.
      var applicationContext: Context? = fragment.requireContext().applicationContext
      // Unwraps the baseContext chain until an Application appears. If the chain ends without one,
      // the factory is built with a null application.
      while (applicationContext is ContextWrapper) {
        if (applicationContext is Application) {
          application = applicationContext
          break
        }
        applicationContext = applicationContext.baseContext
      }

      // Built only once. Later calls return this cached instance, and the fragment arguments are
      // its default args.
      defaultViewModelFactory = SavedStateViewModelFactory(
        application = application,
        owner = this,
        defaultArgs = fragment.arguments,
      )
    }
    return defaultViewModelFactory!!
  }
}
