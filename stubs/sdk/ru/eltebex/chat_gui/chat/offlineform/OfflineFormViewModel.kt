// Stand-in for the support chat SDK GUI's offline form view model (the SDK and its GUI are not
// served by any registry): the form's fields and values, and their validation, which the SDK's own
// OfflineFormListAdapter shows. Member names are the ones the adapter calls.
package ru.eltebex.chat_gui.chat.offlineform

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import ru.eltebex.chat_sdk.entity.EltebexOfflineFormSettings

class OfflineFormViewModel(settings: EltebexOfflineFormSettings) : ViewModel() {
    class Model {
        /** A field: [a] its key, [b] its title, [c] whether it is required. */
        sealed interface OfflineFormItem {
            val a: String

            /** [d]: the text entered. */
            data class Text(override val a: String, val b: String, val c: Boolean, val d: String) : OfflineFormItem

            /** [d]: the choices, [e]: the index chosen (-1: none). */
            data class List(override val a: String, val b: String, val c: Boolean, val d: kotlin.collections.List<String>, val e: Int) : OfflineFormItem
        }
    }

    enum class Validation { VALUE_EMPTY, EMAIL_FORMAT, EMAIL_EMPTY }

    class ValidationState {
        /** Each field's errors by key; empty until the form was first checked. */
        val items = MutableStateFlow<Map<String, List<Validation>>>(emptyMap())
    }

    private val fields = MutableStateFlow(settings.fields.map {
        if (it.items.isEmpty()) Model.OfflineFormItem.Text(it.key, it.name, it.required, "")
        else Model.OfflineFormItem.List(it.key, it.name, it.required, it.items, -1)
    })

    /** The fields, in the server's order. */
    val b: StateFlow<List<Model.OfflineFormItem>> = fields

    val validation = ValidationState()

    fun updateTextValue(key: String, text: String, showErrors: Boolean) {
        fields.update { list -> list.map { if (it is Model.OfflineFormItem.Text && it.a == key) it.copy(d = text) else it } }
        if (showErrors || validation.items.value.isNotEmpty()) validate()
    }

    fun select(key: String, index: Int) {
        fields.update { list -> list.map { if (it is Model.OfflineFormItem.List && it.a == key) it.copy(e = index) else it } }
        if (validation.items.value.isNotEmpty()) validate()
    }

    /** Checks every field and shows the errors; returns the values when there is none. */
    fun validate(): Map<String, String>? {
        val values = fields.value.associate { item ->
            item.a to when (item) {
                is Model.OfflineFormItem.Text -> item.d.trim()
                is Model.OfflineFormItem.List -> item.d.getOrNull(item.e).orEmpty()
            }
        }
        val errors = fields.value.associate { item ->
            val value = values.getValue(item.a)
            val required = when (item) {
                is Model.OfflineFormItem.Text -> item.c
                is Model.OfflineFormItem.List -> item.c
            }
            item.a to when {
                value.isEmpty() && required -> listOf(if (item.a == "email") Validation.EMAIL_EMPTY else Validation.VALUE_EMPTY)
                item.a == "email" && value.isNotEmpty() && !EMAIL.matches(value) -> listOf(Validation.EMAIL_FORMAT)
                else -> emptyList()
            }
        }
        validation.items.value = errors
        return values.takeIf { errors.values.all { it.isEmpty() } }
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
