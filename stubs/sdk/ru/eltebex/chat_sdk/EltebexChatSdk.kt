// Stand-in for the support chat SDK's entry point (the SDK is not served by any registry): keeps
// the configuration the host app sets and builds the chat through the SDK's own Dagger components.
package ru.eltebex.chat_sdk

import android.content.Context
import com.google.gson.Gson
import com.welvono.app.DependencyProvider
import com.welvono.app.MultipartConverter
import com.welvono.app.OkHttpClientFactory
import com.welvono.app.ScopedProvider
import com.welvono.app.ServiceLocator
import okhttp3.OkHttpClient
import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase
import ru.eltebex.chat_sdk.data.repository.api.ApiRepository_Factory
import ru.eltebex.chat_sdk.data.repository.api.IApiRepository
import ru.eltebex.chat_sdk.data.repository.api.loader.IMessageResponseConverter
import ru.eltebex.chat_sdk.data.repository.api.loader.InitChatResponseConverter_Factory
import ru.eltebex.chat_sdk.data.repository.api.loader.MessageResponseConverter_Factory
import ru.eltebex.chat_sdk.data.repository.api.loader.socket.SocketApi_Factory
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository
import ru.eltebex.chat_sdk.data.repository.configuration.UserInfoRepository_Factory
import ru.eltebex.chat_sdk.data.repository.configuration.loader.configuration.ConfigurationLoader_Factory
import ru.eltebex.chat_sdk.data.repository.messages.IEltebexMessagesRepository
import ru.eltebex.chat_sdk.di.EltebexCustom
import ru.eltebex.chat_sdk.di.chat.DaggerChatComponent
import ru.eltebex.chat_sdk.di.common.CommonChatDeps
import ru.eltebex.chat_sdk.di.common.CommonChatModuleProvides
import ru.eltebex.chat_sdk.di.common.CommonChatModuleProvides_ChatDatabaseFactory
import ru.eltebex.chat_sdk.di.preparation.DaggerPreparationComponent
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import java.util.concurrent.TimeUnit

object EltebexChatSdk {
    @Volatile
    private var configuration: EltebexChatConfiguration? = null
    private var deps: CommonChatDeps? = null
    private var chat: IEltebexChat? = null

    fun setConfiguration(configuration: EltebexChatConfiguration) {
        this.configuration = configuration
    }

    fun requireConfiguration(): EltebexChatConfiguration =
        configuration ?: throw IllegalStateException("EltebexChatSdk.setConfiguration was not called")

    /** Builds the chat once for the set configuration; later calls keep it. */
    @Synchronized
    fun init(context: Context, messagesRepository: IEltebexMessagesRepository? = null) {
        if (chat != null) return
        val deps = CommonChatComponent(context.applicationContext, requireConfiguration())
        this.deps = deps
        chat = DaggerChatComponent.factory().create(deps, EltebexCustom(messagesRepository)).getChatInteractor()
    }

    fun requireInstance(): IEltebexChat = chat ?: throw IllegalStateException("EltebexChatSdk.init was not called")

    /** Registers the client with the chat server before the chat opens; returns its token. */
    suspend fun prepare(): String? {
        val deps = this.deps ?: throw IllegalStateException("EltebexChatSdk.init was not called")
        return DaggerPreparationComponent.factory().create(deps).getPreparationInteractor().prepare()
    }

    /** Closes the chat; unless [force], only when nothing listens to it any more. */
    @Synchronized
    fun release(force: Boolean) {
        if (chat?.release(force) == true) {
            chat = null
            deps = null
        }
    }

    private class CommonChatComponent(
        private val appContext: Context,
        private val configuration: EltebexChatConfiguration,
    ) : CommonChatDeps {
        private val gson = Gson()
        private val multipartConverter = MultipartConverter()
        private val okHttpClientFactory = object : OkHttpClientFactory {
            override fun createClient() = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
        }
        private val apiFactory = ServiceLocator { type, name -> throw UnsupportedOperationException("${type.name} $name") }
        private val appContextProvider = provider { appContext }
        private val gsonProvider = provider { gson }

        @Suppress("UNCHECKED_CAST")
        private val apiRepository = ScopedProvider.wrap(
            ApiRepository_Factory.create(
                appContextProvider,
                ScopedProvider.wrap(SocketApi_Factory.create(gsonProvider, provider { okHttpClientFactory })),
                ScopedProvider.wrap(InitChatResponseConverter_Factory.create(MessageResponseConverter_Factory.create() as DependencyProvider<IMessageResponseConverter>)),
                MessageResponseConverter_Factory.create() as DependencyProvider<IMessageResponseConverter>,
                provider { appContext.contentResolver },
                provider { multipartConverter },
                provider { apiFactory },
                gsonProvider,
            )
        )
        private val userInfoRepository = ScopedProvider.wrap(
            UserInfoRepository_Factory.create(provider { configuration }, ScopedProvider.wrap(ConfigurationLoader_Factory.create(appContextProvider)))
        )
        private val chatDatabase = ScopedProvider.wrap(CommonChatModuleProvides_ChatDatabaseFactory.create(CommonChatModuleProvides(), appContextProvider))

        override fun getMultipartConverter() = multipartConverter
        override fun getContentResolver() = appContext.contentResolver
        override fun getGson() = gson
        override fun getOkHttpClientFactory() = okHttpClientFactory
        override fun getChatDatabase(): ChatDatabase = chatDatabase.get()
        override fun getUserInfoRepository(): IUserInfoRepository = userInfoRepository.get()
        override fun getChatConfiguration() = configuration
        override fun getAppContext() = appContext
        override fun getApiRepository(): IApiRepository = apiRepository.get()
        override fun getApiFactory() = apiFactory

        private fun <T> provider(value: () -> T) = object : DependencyProvider<T> {
            override fun get() = value()
        }
    }
}
