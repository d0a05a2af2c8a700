package com.welvono.app

/**
 * The link to a legal document (user agreement, privacy policy), a property of the app config;
 * null when the config has none.
 */
class LegalLinkUseCase(
    private val configsDataSource: ConfigsDataSource,
    private val key: String,
) {
    suspend operator fun invoke(): String? = configsDataSource.getConfig(false).getOrNull()?.properties?.get(key)
}
