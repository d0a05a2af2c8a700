/*
 * Holds a converter that reads one byte, a builder for a preferences data store, the lazy
 * coroutine scopes of a lifecycle and of a view model, a lookup of whether a named web view
 * feature is supported, and a way to run a block in another context without dispatching. The two
 * scope builders keep their scope in shared state, the lifecycle's internalScopeRef and the view
 * model's tag, so each lifecycle or view model ends up with a single scope however many callers
 * race to make it.
 */
package com.welvono.app

// ChipzMappers' members that copy library internals (DataStore, lifecycle, ViewModel, webkit,
// coroutines): the served libraries run their own code. Moved here verbatim; not compiled
// (out-of-build.txt).

import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object ChipzMappersLibraryBranches {

    override fun convert(value: Any?): Any? {
        return (value as ByteReader).readByte()
    }

        @JvmStatic
        fun createPreferenceDataStore(
            corruptionHandler: ReplaceFileCorruptionHandler?,
            migrations: List<*>,
            scope: CoroutineScope,
            produceFile: FileProducer,
        ): PreferenceDataStore {
            // A null corruption handler becomes a no-op handler, and all migrations run through
            // one initializer ahead of the first read.
            val serializer = PreferencesSerializer
            val delegate = SingleProcessDataStore(
                PreferencesFileProducer(produceFile),
                serializer,
                listOf(MigrationInitializer(migrations, null)),
                corruptionHandler ?: NoOpCorruptionHandler(),
                scope,
            )
            return PreferenceDataStore(delegate)
        }

        @JvmStatic
        fun Lifecycle.coroutineScope(): LifecycleCoroutineScopeImpl {
            // Lock-free get-or-create: if another thread stores its scope between the read and
            // compareAndSet, the set fails and the loop goes round again, returning the scope that
            // won.
            while (true) {
                val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
                if (internalScopeRef.compareAndSet(null, newScope)) {
                    // Registering runs on the main dispatcher; a lifecycle already below
                    // INITIALIZED (destroyed) cancels the new scope instead of observing it.
                    newScope.launch(Dispatchers.Main.immediate) {
                        if (newScope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                            newScope.lifecycle.addObserver(newScope)
                        } else {
                            coroutineContext.cancel()
                        }
                    }
                    return newScope
                }
            }
        }

        @JvmStatic
        fun LifecycleOwner.lifecycleScope(): LifecycleCoroutineScopeImpl {
            return lifecycle.coroutineScope()
        }

        @JvmStatic
        fun ViewModel.viewModelScope(): CoroutineScope {
            // The scope is kept as a tag on the view model, so later calls get the same one;
            // setTagIfAbsent hands back any scope already stored under the key rather than the new
            // one.
            val scope: CoroutineScope? = getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
            if (scope != null) {
                return scope
            }
            return setTagIfAbsent(
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            )
        }

        @JvmStatic
        fun isFeatureSupported(@NonNull feature: String): Boolean {
            // Touching the registry makes sure its features are created before the set is read.
            WebViewFeatureRegistry.REGISTERED_FEATURE
            val features: Collection<SupportedFeature> = Collections.unmodifiableSet(WebViewApiFeature.ALL_FEATURES)
            // Several internal features can share one public name. The result is true if any of
            // them is supported, and a name that matches none throws instead of returning false.
            val matching = HashSet<SupportedFeature>()
            for (candidate in features) {
                if (candidate.getPublicFeatureName() == feature) {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (candidate in matching) {
                if (candidate.isSupported()) {
                    return true
                }
            }
            return false
        }

        /** Runs [block] in [newContext] without dispatching, keeping the caller's frame for stack traces. */
        @JvmStatic
        suspend fun <T, V> withContextUndispatched(
            newContext: CoroutineContext,
            value: V,
            countOrElement: Any,
            block: suspend (V) -> T,
        ): T = suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldValue = updateThreadContext(newContext, countOrElement)
            // The thread context is restored in finally, both when the block returns a value or
            // suspends and when it throws.
            try {
                block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }
}
