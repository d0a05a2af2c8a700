// Stand-in for the support chat SDK's message store (the SDK is not served by any registry): the
// chat's messages in time order, a sent message replacing its local copy.
package ru.eltebex.chat_sdk.data.repository.messages

import ru.eltebex.chat_sdk.data.repository.api.loader.file.IFileLoader
import ru.eltebex.chat_sdk.data.repository.configuration.IUserInfoRepository
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexMessage

/** Where the chat keeps its messages between openings; the host app may hand in its own. */
interface IEltebexMessagesRepository {
    fun load(): List<EltebexMessage>
    fun save(messages: List<EltebexMessage>)
}

interface ICachedMessagesRepository {
    val messages: List<EltebexMessage>

    /** Adds the messages, replacing those of the same localId; returns the ones that were new. */
    fun merge(received: List<EltebexMessage>): List<EltebexMessage>

    /** Drops the message of that localId; returns it, or null when there is none. */
    fun remove(localId: String): EltebexMessage?
}

class CachedMessagesRepository(
    private val configuration: EltebexChatConfiguration,
    private val messagesRepository: IEltebexMessagesRepository,
    private val userInfoRepository: IUserInfoRepository,
    private val fileLoader: IFileLoader,
) : ICachedMessagesRepository {
    override var messages: List<EltebexMessage> = messagesRepository.load()
        private set

    @Synchronized
    override fun merge(received: List<EltebexMessage>): List<EltebexMessage> {
        val byLocalId = LinkedHashMap<String, EltebexMessage>()
        messages.forEach { byLocalId[it.localId] = it }
        val added = received.filter { byLocalId.put(it.localId, it) == null }
        messages = byLocalId.values.sortedBy { it.createdAt.timeInMillis }
        messagesRepository.save(messages)
        return added
    }

    @Synchronized
    override fun remove(localId: String): EltebexMessage? {
        val removed = messages.find { it.localId == localId } ?: return null
        messages = messages - removed
        messagesRepository.save(messages)
        return removed
    }
}
