// Stand-in for the support chat SDK's chat graph declarations (the SDK is not served by any
// registry); DaggerChatComponent is the SDK's own.
package ru.eltebex.chat_sdk.di.chat

import android.content.Context
import com.google.gson.Gson
import ru.eltebex.chat_sdk.data.repository.api.loader.MessageResponseConverter
import ru.eltebex.chat_sdk.data.repository.api.loader.file.IFileLoader
import ru.eltebex.chat_sdk.data.repository.messages.IEltebexMessagesRepository
import ru.eltebex.chat_sdk.di.EltebexCustom
import ru.eltebex.chat_sdk.di.common.CommonChatDeps
import ru.eltebex.chat_sdk.domain.IEltebexChat
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexMessage

interface ChatComponent : CommonChatDeps {
    fun getChatInteractor(): IEltebexChat

    interface Factory {
        fun create(commonChatDeps: CommonChatDeps, customMessagesRepository: EltebexCustom<IEltebexMessagesRepository>): ChatComponent
    }
}

class ChatModuleProvides {
    /** The host app's messages repository, else one that keeps them while the app runs. */
    fun provideMessagesRepository(
        customMessagesRepository: EltebexCustom<IEltebexMessagesRepository>,
        appContext: Context,
        gson: Gson,
        fileLoader: IFileLoader,
        chatConfiguration: EltebexChatConfiguration,
        messageResponseConverter: MessageResponseConverter,
    ): IEltebexMessagesRepository = customMessagesRepository.value ?: object : IEltebexMessagesRepository {
        private var messages: List<EltebexMessage> = emptyList()
        override fun load() = messages
        override fun save(messages: List<EltebexMessage>) {
            this.messages = messages
        }
    }
}
