// Stand-in for AppMetrica's activation config (com.yandex.android:mobmetricalib): the API key and
// whether the SDK logs.
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String, val logs: Boolean) {

    class Builder internal constructor(private val apiKey: String) {
        private var logs = false

        fun withLogs(): Builder = apply { logs = true }

        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey, logs)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
