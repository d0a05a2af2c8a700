package com.welvono.app

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.welvono.subscriptions.presentation.SubscriptionsRedesignFragment

/**
 * Finds the scoped component of a type for a screen, service, worker or view: the application
 * ([ScopedViewModels], that is MainApp) keeps one instance per component type, a lists screen its own. The callers name
 * the lookup in several ways; all of them do the same.
 */
object ComponentLocator {

    private fun scopes(owner: Any): ScopedViewModels {
        val context: Context = when (owner) {
            is Fragment -> owner.requireContext()
            is View -> owner.context
            is Context -> owner
            else -> throw IllegalArgumentException("No context in ${owner.javaClass.name}")
        }
        return context.applicationContext as ScopedViewModels
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(owner: Any, type: Class<T>): T =
        // Each lists screen builds its own SubscriptionComponent and its tabs take the screen's, so it keeps its user's lists.
        ((owner as? Fragment)?.parentFragment as? SubscriptionsRedesignFragment)?.takeIf { type == SubscriptionComponent::class.java }?.component as T?
            ?: scopes(owner).apply { if (owner is SubscriptionsRedesignFragment) remove(type as Class<PreviewEngine>) }.get(type as Class<PreviewEngine>) as T

    @JvmStatic fun <T> locate(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> find(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> findComponent(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> getComponent(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> obtain(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> resolve(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> entryPoint(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> getFragmentComponent(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> getActivityComponent(owner: Any, type: Class<T>): T = get(owner, type)
    @JvmStatic fun <T> requireComponent(owner: Any, type: Class<T>): T = get(owner, type)

    /** Drops the kept component, so the next lookup builds a new one. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> release(owner: Any, type: Class<T>) {
        scopes(owner).remove(type as Class<PreviewEngine>)
    }
}
