package com.welvono.app

/**
 * Keeps the one instance of a scoped component type, built by the registry's factory on first
 * use, until it is released.
 */
internal class ProvidedComponentHolder(
    private val registry: ComponentRegistry,
    private val type: Class<*>
) {
    private var component: PreviewEngine? = null

    fun provide(): PreviewEngine = component ?: (registry.factories[type]
        ?: throw IllegalArgumentException("No component factory for ${type.name}"))
        .create().also { component = it }

    fun release() {
        component = null
        registry.activeHolders.remove(type)
    }
}
