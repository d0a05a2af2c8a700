/*
 * Builds FeatureToggle against a stub server twice in one test, both instances sharing the
 * application's stored preferences. The first instance records a user's choice for HLS in its map
 * and in preferences. The second instance, standing for a restart, loads the remote config. Its
 * assertions check that the network enables search_redesign and marks it NETWORK. They also check
 * that HLS stays enabled though the config says false, and that POSTS reads as disabled.
 */
package com.welvono.app

import org.robolectric.RuntimeEnvironment
import com.welvono.modules.feature.toggle.FeatureToggleSource
import com.welvono.modules.feature.toggle.FeatureToggleType
import com.welvono.modules.network.interceptor.RequestHeaderInterceptor
import com.welvono.modules.network.okhttp.DefaultOkHttpFactory
import com.welvono.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feature toggles: the remote config sets them, a toggle the user set keeps its value and outlives a restart. */
@RunWith(RobolectricTestRunner::class)
class FeatureToggleTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        System.setProperty("chips.server.PROD", server.url)
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("chips.server.PROD")
    }

    private fun toggles(): FeatureToggle {
        val context = RuntimeEnvironment.getApplication()
        val client = DefaultOkHttpFactory(RequestHeaderInterceptor("Chipz/1.29 (Android)", "ru-RU")).createDefaultOkHttpClient("PROD")
        // The same client fills both client parameters. Each call yields a fresh instance over the
        // same application context.
        return FeatureToggle(ConfigsDataSource(client, client, AuthStore(context)), context)
    }

    @Test
    fun remoteConfigSetsTogglesAndUserChoiceStays() {
        server.state.configs["search_redesign"] = "true"
        server.state.configs["hls"] = "false"
        val first = toggles()
        // The debug menu stores a user's choice as FeatureToggleListener does.
        first.configs[FeatureToggleType.HLS] = first.configs[FeatureToggleType.HLS]!!.copy(isEnabled = true, featureToggleSource = FeatureToggleSource.USER)
        // Writing the JSON under the type's key is what carries the choice to the next instance;
        // changing the map alone would stay in `first`.
        first.prefs.edit().putString(FeatureToggleType.HLS.key, first.gson.toJson(first.configs[FeatureToggleType.HLS])).apply()

        val next = toggles()
        // loadConfig suspends, so it runs to completion here before the assertions read the
        // fetched toggles.
        runBlocking { next.loadConfig() }
        assertTrue(next.isSearchRedesignEnabled())
        assertEquals(FeatureToggleSource.NETWORK, next.configs[FeatureToggleType.SEARCH_REDESIGN]!!.featureToggleSource)
        assertTrue(next.isEnabled(FeatureToggleType.HLS))
        assertFalse(next.isEnabled(FeatureToggleType.POSTS))
    }
}
