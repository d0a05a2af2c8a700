/*
 * Persists a user's switch change for one feature toggle. The toggle's config is replaced with a
 * copy that has the new enabled state and a USER source. That copy is then saved as JSON in
 * preferences under the toggle's key.
 */
package com.welvono.app

import android.widget.CompoundButton
import com.welvono.features.profile.DebugMenuFragment
import com.welvono.modules.feature.toggle.FeatureToggleSource
import com.welvono.modules.feature.toggle.FeatureToggleType

class FeatureToggleListener(
	private val host: DebugMenuFragment.FeatureToggleViewHolder,
	private val toggleType: FeatureToggleType,
) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// This throws if the store has no config for this toggle type.
		val current = host.featureToggle.configs[toggleType]!!
		// If the stored state already matches the switch, nothing is changed or written.
		if (current.isEnabled != isChecked) {
			val store = host.featureToggle
			val toggles = store.configs
			toggles[toggleType] = toggles[toggleType]!!.copy(isEnabled = isChecked, featureToggleSource = FeatureToggleSource.USER)
			store.prefs.edit().putString(toggleType.key, store.gson.toJson(store.configs[toggleType])).apply()
		}
	}
}
