package com.welvono.modules.feature.toggle

/** Where a feature toggle's value came from: its default, the remote config, or the debug menu. */
enum class FeatureToggleSource {
    DEFAULT,
    NETWORK,
    USER,
}
