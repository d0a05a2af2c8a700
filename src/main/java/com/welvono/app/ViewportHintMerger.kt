/*
 * Picks one of two viewport hints: the higher generationId always wins. With equal generations,
 * current wins only if shouldPrioritizeOver favours it for this loadType, and otherwise previous
 * is kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.welvono.app

import androidx.paging.LoadType
import androidx.paging.shouldPrioritizeOver

class ViewportHintMerger(@JvmField val loadType: LoadType) {
    suspend operator fun invoke(
        previous: GenerationalViewportHint,
        current: GenerationalViewportHint
    ) = when {
        current.generationId > previous.generationId -> {
            current
        }
        current.generationId < previous.generationId -> {
            previous
        }
        else -> {
            // For example, with both hints at generation 3, the choice rests only on this priority
            // check.
            if (current.hint.shouldPrioritizeOver(previous.hint, loadType)) {
                current
            } else {
                previous
            }
        }
    }
}
