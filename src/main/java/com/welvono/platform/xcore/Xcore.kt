/*
 * Small Android helpers: finding the FragmentManager a view should use, reading the package name,
 * keeping any object in a Bundle by wrapping it in RetainReference, and making a main-thread
 * coroutine scope. putReference and getReference are a pair that share a key.
 */
package com.welvono.platform.xcore

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.welvono.platform.stdlib.component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Uses the child manager of the fragment that owns this view. findFragment throws
 * IllegalStateException when no fragment owns the view, and the not-added error below is also an
 * IllegalStateException, so both cases land in the catch and get the host FragmentActivity's
 * manager.
 */
fun View.fragments(): FragmentManager {
    return try {
        val fragment = FragmentManager.findFragment<Fragment>(this)
        if (fragment.isAdded) {
            fragment.childFragmentManager
        } else {
            errorNotAdded(fragment, this)
        }

    } catch (error: IllegalStateException) {
        val hostActivity = context.component(FragmentActivity::class)
        hostActivity.supportFragmentManager
    }
}

private fun errorNotAdded(fragment: Fragment, view: View): Nothing {
    throw IllegalStateException(
        ("The Fragment " + fragment + " that owns View " + view +
                " has already beendestroyed. Nested fragments should always use the child FragmentManager.")
    )
}

@Suppress("NOTHING_TO_INLINE")
inline fun Context.name(): String {
    return packageName
}

@Suppress("NOTHING_TO_INLINE")
inline fun Bundle.putReference(key: String, value: Any?) {
    putParcelable(key, RetainReference(value))
}

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
inline fun <T : Any> Bundle.getReference(key: String): T? {
    return (get(key) as? RetainReference)?.ref as? T
}

/** A main-thread scope for work this view starts; the view cancels it when it is detached. */
fun View.createCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
