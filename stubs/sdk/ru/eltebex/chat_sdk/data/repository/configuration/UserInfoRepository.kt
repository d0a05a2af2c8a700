// Stand-in for the support chat SDK's user info (the SDK is not served by any registry): the
// client's token, kept across app starts.
package ru.eltebex.chat_sdk.data.repository.configuration

import ru.eltebex.chat_sdk.data.repository.configuration.loader.configuration.IConfigurationLoader
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration

interface IUserInfoRepository {
    var clientToken: String?
}

class UserInfoRepository(
    private val initConfiguration: EltebexChatConfiguration,
    private val configurationLoader: IConfigurationLoader,
) : IUserInfoRepository {
    private val key = "${initConfiguration.companyId}:${initConfiguration.clientAdditionalId}"

    override var clientToken: String?
        get() = configurationLoader.read(key) ?: initConfiguration.clientToken
        set(value) = configurationLoader.write(key, value)
}
