/*
 * Application that, in the main process only, builds the dependency component, sets up Firebase
 * crash and analytics logging, activates AppMetrica and tracks activity lifecycles. Other
 * processes get only the logging setup. It also hands out scoped components by class through the
 * registry held in daggerComponentProvider. The registry is assigned in onCreate, so get, remove
 * and clear work only after onCreate has run in the main process.
 */
package com.welvono.app

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.welvono.modules.network.di.NetworkModule
import com.welvono.platform.stdlib.setHttpLoggingLevel
import com.welvono.platform.xcore.ActivityX
import com.welvono.platform.xcore.setAPPLICATION_ID
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import timber.log.Timber

internal class MainApp : Application(), ScopedViewModels {
    /**
     * Assigned only in the main process. Reading it before onCreate, or in any other process,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var daggerComponentProvider: ComponentRegistry
    lateinit var appComponent: AppComponent
    /**
     * Looks up the holder for type in holders. If there is none, it creates one bound to the
     * registry and records it in activeHolders. It then returns whatever provide yields, cast to T
     * without a check.
     */
    override fun <T : PreviewEngine> get(type: Class<T>): T {
        val provider = daggerComponentProvider
        var holder: ProvidedComponentHolder? = provider.holders[type]
        if (holder == null) {
            holder = ProvidedComponentHolder(provider, type)
            provider.activeHolders[type] = holder
        }
        @Suppress("UNCHECKED_CAST")
        return holder.provide() as T
    }

    /**
     * Releases an existing holder and does nothing when none is registered. The holder stays in
     * the map either way.
     */
    override fun <T : PreviewEngine> remove(type: Class<T>) {
        daggerComponentProvider.holders[type]?.release()
    }

    /**
     * Empties activeHolders only; holders is not touched.
     */
    override fun clear() {
        daggerComponentProvider.activeHolders.clear()
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("MainApp").d("onCreate")
        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Full initialization only runs in the main process
        if (packageName == Application.getProcessName()) {
            ActivityX.init(this)
            // The modules are passed by position, so their order has to match the component
            // constructor's parameters.
            appComponent = ApplicationComponent(
                ModuleConfig(this),
                ApiModule(this),
                SessionModule(),
                AppDataModule(),
                NetworkModule(),
                FeedDatabaseModule(),
                AnalyticsModule(this),
                OnboardingModule(),
                CoreModule()
            )
            daggerComponentProvider = ComponentRegistry(appComponent)
            // The crash tree is planted before AppMetrica starts, so a failure caught below
            // reaches Crashlytics through Timber.
            initTimber()
            // The flag prevents a second activation. If activation throws, the flag stays false
            // and the exception is only logged.
            if (!metricaInitialized) {
                val apiKey = this.getString(com.welvono.platform.strings.R.string.appmetrica_key_prod)
                try {
                    val config = YandexMetricaConfig.newConfigBuilder(apiKey).withLogs().build()
                    YandexMetrica.activate(applicationContext, config)
                    YandexMetrica.enableActivityAutoTracking(this)
                    metricaInitialized = true
                } catch (e: Exception) {
                    Timber.tag("MainApp").e(e)
                }
            }
            registerActivityLifecycleCallbacks(activityLifecycleTracker)
        }else{
            // Other processes get only Firebase and the crash tree. No component is built there,
            // and no metrics or lifecycle tracking are set up.
            initTimber()
        }
        // These two calls run in every process.
        setHttpLoggingLevel(true)
        setAPPLICATION_ID(packageName)
    }

    override fun onTerminate() {
        Timber.tag("MainApp").d("onTerminate")
        super.onTerminate()
    }

    // Skips common network noise and forwards everything else to Crashlytics
    class CrashReportingTree : Timber.Tree() {
        /**
         * Matching is a case-insensitive substring test. For example, "Read TIMEOUT" is dropped by
         * the timeout check. When a throwable survives the filters, it goes to recordException and
         * the message is not sent. Otherwise "tag: message" is logged, and a null tag prints as
         * "null".
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.contains("Failed to load resource", true)) {
                return
            }
            if (message.contains("Connection reset", true)) {
                return
            }
            if (message.contains("android_getaddrinfo failed: EAI_NODATA", true)) {
                return
            }
            if (message.contains("Unable to resolve host", true)) {
                return
            }
            if (message.contains("Socket closed", true)) {
                return
            }
            if (message.contains("isConnected failed: ECONNABORTED", true)) {
                return
            }
            if (message.contains("cancelled", true)) {
                return
            }
            if (message.contains("timeout", true)) {
                return
            }
            if (message.contains("SSL handshake aborted", true)) {
                return
            }
            if (message.contains("connection closed", true)) {
                return
            }
            if (message.contains("stream was reset: CANCEL", true)) {
                return
            }
            if (message.contains("connection closed", true)) {
                return
            }
            val crash: FirebaseCrashlytics = Firebase.crashlytics
            if (t != null) {
                crash.recordException(t)
            } else {
                crash.log("$tag: $message")
            }
        }
    }

    private fun initTimber() {
        // FirebaseApp has to be initialized before the tree is planted, because the tree calls
        // Firebase.crashlytics on every log.
        FirebaseApp.initializeApp(this)
        Timber.plant(CrashReportingTree())
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    }

    /**
     * Although declared after onCreate, it is initialized when the object is constructed, so it is
     * already false when onCreate runs.
     */
    var metricaInitialized = false
    val activityLifecycleTracker = ActivityLifecycleTracker()
}
