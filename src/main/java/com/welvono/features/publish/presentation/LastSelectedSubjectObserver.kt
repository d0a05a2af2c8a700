package com.welvono.features.publish.presentation

import com.welvono.app.e03

class LastSelectedSubjectObserver(
    val fragment: ThreadSubjectsFragment,
    val state: ThreadSubjectViewModel.SubjectsResult.SubjectsSuccess
) : e03.b<Long>() {
    override fun b() {
        // Null when selectionTracker is null or its a is empty.
        val currentSelected = fragment.selectionTracker?.a?.firstOrNull()
        val lastSelected = state.uiModel?.lastSelectedSubjectId
        // The first callback that already matches the last selected subject only marks the fragment as initialized.
        if (currentSelected == lastSelected && fragment.initialized.not()) {
            fragment.initialized = true
            return
        }
        when {
            // The stored subject is restored only when nothing is selected; otherwise the current
            // selection, possibly null, is passed on.
            lastSelected != null && currentSelected == null -> {
                fragment.selectSubject(lastSelected)
            }

            else -> {
                fragment.selectSubject(currentSelected)
            }
        }
    }
}
