package com.welvono.app

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] implementation that calls the provided callback with the current text whenever it changes.
 *
 * @param callback a function that takes the current text as a String parameter and returns Unit
 */
class TextChangedWatcher (@JvmField val callback: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Fires on every edit. The callback gets the whole current text as an immutable String, not
     * the live Editable.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        callback.invoke(s.toString())
    }
}
