package com.welvono.app

/**
 * Builds one scoped component; ComponentRegistry keeps one factory per component type.
 */
interface FeatureProvider2 {
    fun create(): PreviewEngine
}
