package com.welvono.app

import androidx.paging.LoadType

class ViewportHintMerger(@JvmField val loadType: LoadType) {
    /**
     * A newer generation always wins regardless of hint. Within one generation, previous is kept
     * unless current takes priority.
     */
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
            if (current.hint.shouldPrioritizeOver(previous.hint, loadType)) {
                current
            } else {
                previous
            }
        }
    }
}
