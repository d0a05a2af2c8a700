// Stand-in for the support chat SDK's offline form row and DAO (the SDK is not served by any
// registry); FormDao_Impl is the SDK's own.
package ru.eltebex.chat_sdk.data.repository.form.entity

data class DbForm(val id: Long, val userKey: String?, val fields: String?, val sent: Boolean)

interface FormDao {
    fun save(dbForm: DbForm)
    fun get(id: Long): DbForm?
}
