package com.welvono.platform.xcore

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The field's text after each change. */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = doAfterTextChanged { trySend(it) }
    awaitClose { removeTextChangedListener(watcher) }
}

/** Hands each text of [textChanges] to onChange while the owner's scope lives. */
fun EditText.textChanges(owner: LifecycleOwner, onChange: (String) -> Unit) {
    textChanges().onEach { onChange(it?.toString().orEmpty()) }.launchIn(owner.lifecycleScope)
}
