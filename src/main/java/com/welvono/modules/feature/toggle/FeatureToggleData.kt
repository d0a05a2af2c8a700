package com.welvono.modules.feature.toggle

import androidx.annotation.Keep

/**
 * A feature toggle data
 *
 * @property isEnabled feature is enabled
 * @property featureToggleType feature toggle type
 * @property featureToggleSource feature toggle source
 */
@Keep
data class FeatureToggleData(
    val isEnabled: Boolean,
    val featureToggleType: FeatureToggleType,
    val featureToggleSource: FeatureToggleSource,
)
