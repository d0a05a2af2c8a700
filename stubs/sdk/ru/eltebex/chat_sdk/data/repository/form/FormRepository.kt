// Stand-in for the support chat SDK's form store (the SDK is not served by any registry): the
// client's offline form and the forms of agents' messages once sent, kept in the chat's Room
// database through the SDK's own FormDao_Impl.
package ru.eltebex.chat_sdk.data.repository.form

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvono.app.MultipartConverter
import com.welvono.app.ServiceLocator
import ru.eltebex.chat_sdk.data.repository._extra.ChatDatabase
import ru.eltebex.chat_sdk.data.repository.form.entity.DbForm
import ru.eltebex.chat_sdk.entity.EltebexChatConfiguration
import ru.eltebex.chat_sdk.entity.EltebexForm

interface IFormRepository {
    fun save(configuration: EltebexChatConfiguration, values: Map<String, String>, sent: Boolean)

    /** Keeps a form of an agent's message as it was sent. */
    fun saveSent(form: EltebexForm)

    /** The form of this id as it was sent, or null when it was not. */
    fun sentForm(id: Long): EltebexForm?
}

class FormRepository(
    private val database: ChatDatabase,
    private val initConfiguration: EltebexChatConfiguration,
    private val multipartConverter: MultipartConverter,
    private val apiFactory: ServiceLocator,
    private val gson: Gson,
) : IFormRepository {
    private val userKey get() = "${initConfiguration.companyId}:${initConfiguration.clientAdditionalId}"

    override fun save(configuration: EltebexChatConfiguration, values: Map<String, String>, sent: Boolean) {
        val userKey = "${configuration.companyId}:${configuration.clientAdditionalId}"
        database.formDao().save(DbForm(userKey.hashCode().toLong(), userKey, gson.toJson(values), sent))
    }

    override fun saveSent(form: EltebexForm) =
        database.formDao().save(DbForm(form.id, userKey, gson.toJson(form.fields.map { FieldRow(it) }), true))

    override fun sentForm(id: Long): EltebexForm? {
        val row = database.formDao().get(id)?.takeIf { it.sent && it.userKey == userKey } ?: return null
        val fields = gson.fromJson<List<FieldRow>>(row.fields, object : TypeToken<List<FieldRow>>() {}.type).map { it.field() }
        return EltebexForm(id, EltebexForm.State.SENT, fields)
    }

    /** A field as stored: the one of its kind that is set. */
    private class FieldRow(val text: EltebexForm.Field.Text?, val checkBox: EltebexForm.Field.CheckBox?, val list: EltebexForm.Field.List?) {
        constructor(field: EltebexForm.Field) : this(field as? EltebexForm.Field.Text, field as? EltebexForm.Field.CheckBox, field as? EltebexForm.Field.List)

        fun field(): EltebexForm.Field = text ?: checkBox ?: list!!
    }
}
