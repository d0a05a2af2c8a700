/*
 * Holds string config properties and ExperimentInfo entries, each keyed by string.
 */
package com.welvono.app

data class AppConfig(
    val properties: Map<String, String>,
    val experimentsInfo: Map<String, ExperimentInfo>
)
