package com.welvono.app

class PreferencesEditContinuation(private val block: suspend (MutablePreferencesState) -> Unit) {
    suspend operator fun invoke(previous: PreferencesTransaction): MutablePreferencesState {
        // The block edits a copy of the snapshot; mutated starts false.
        val next = MutablePreferencesState(previous.snapshot().toMutableMap(), mutated = false)

        block(next)
        return next
    }
}
