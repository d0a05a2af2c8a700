/*
 * Converts platform Configs into an AppConfig behind the generic Mapper interface, whose input and
 * output are untyped.
 */
package com.welvono.app

import com.welvono.platform.services.models.Configs
import com.welvono.platform.stdlib.Mapper

class ConfigsMapper : Mapper<Any?, Any?> {
    /** Builds the [AppConfig]; missing maps become empty and missing experiment ids become 0. */
    fun mapConfigs(from: Configs): AppConfig =
        AppConfig(
            properties = from.properties?.mapValues { it.value } ?: emptyMap(),
            experimentsInfo =
                from.experimentsInfo?.mapValues { (_, v) ->
                    ExperimentInfo(v.expId ?: 0L, v.varId ?: 0L)
                } ?: emptyMap(),
        )

    /**
     * Any input that is not a Configs fails at this cast instead of being mapped.
     */
    override fun mapFrom(from: Any?): Any? = mapConfigs(from as Configs)
}
