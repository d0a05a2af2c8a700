@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.paging.HintHandler
import androidx.paging.LoadType

/**
 * Offers [hint] to the prepend and append hint slots: each slot takes the hint when it
 * should replace the slot's current hint for that load type, and a non-null hint is emitted.
 */
class HintChangeHandler(
    private val hint: PageHint?
) : (HintHandler.HintSlot, HintHandler.HintSlot) -> Unit {

    /**
     * Each slot is checked on its own, so the same hint may replace one slot, both or neither.
     */
    override fun invoke(prependHint: HintHandler.HintSlot, appendHint: HintHandler.HintSlot) {
        if (shouldReplaceHint(hint, prependHint.value, LoadType.PREPEND)) {
            val newHint = hint
            prependHint.value = newHint
            if (newHint != null) {
                // A null hint still clears the slot but is never emitted; the tryEmit result is
                // ignored.
                prependHint.flow.tryEmit(newHint)
            }
        }
        if (shouldReplaceHint(hint, appendHint.value, LoadType.APPEND)) {
            val newHint = hint
            appendHint.value = newHint
            if (newHint != null) {
                appendHint.flow.tryEmit(newHint)
            }
        }
    }
}
