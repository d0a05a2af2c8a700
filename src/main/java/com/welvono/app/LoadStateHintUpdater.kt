/*
 * Stores a viewport hint in the prepend or append HintFlow that loadType selects, then pushes a
 * non-null hint into that flow's stream.
 */
package com.welvono.app

import androidx.paging.HintHandler
import androidx.paging.LoadType
import androidx.paging.ViewportHint

/**
 * Записывает [hint] в поток подсказок, соответствующий [loadType].
 */
internal class LoadStateHintUpdater(
    private val loadType: LoadType,
    private val hint: ViewportHint?
) : Function2<HintHandler.HintFlow, HintHandler.HintFlow, Unit> {
    /**
     * Any loadType other than PREPEND, REFRESH included, writes to appendHint.
     */
    override fun invoke(prependHint: HintHandler.HintFlow, appendHint: HintHandler.HintFlow) {
        if (loadType == LoadType.PREPEND) {
            prependHint.value = hint

            // A null hint only clears value; tryEmit never suspends.
            if (hint != null) {
                prependHint.flow.tryEmit(hint)
            }
        } else {
            appendHint.value = hint

            if (hint != null) {
                appendHint.flow.tryEmit(hint)
            }
        }
    }
}
