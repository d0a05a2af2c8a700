// Stand-in for the support chat SDK's offline form store (the SDK is not served by any registry):
// the client's form, sent or not, kept in the chat's Room database.
package ru.eltebex.chat_sdk.data.repository.form

import com.google.gson.Gson
import com.welvono.app.MultipartConverter
import com.welvono.app.ServiceLocator
import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase
import ru.eltebex.chat_sdk.data.repository.form.entity.DbForm
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration

interface IFormRepository {
    fun save(configuration: EltebexChatConfiguration, values: Map<String, String>, sent: Boolean)
}

class FormRepository(
    private val database: ChatDatabase,
    private val initConfiguration: EltebexChatConfiguration,
    private val multipartConverter: MultipartConverter,
    private val apiFactory: ServiceLocator,
    private val gson: Gson,
) : IFormRepository {
    override fun save(configuration: EltebexChatConfiguration, values: Map<String, String>, sent: Boolean) {
        val userKey = "${configuration.companyId}:${configuration.clientAdditionalId}"
        database.formDao().save(DbForm(userKey.hashCode().toLong(), userKey, gson.toJson(values), sent))
    }
}
