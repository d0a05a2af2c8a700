package com.welvono.features.publish.presentation

import androidx.recyclerview.selection.SelectionTracker

class LastSelectedSubjectObserver(
    val fragment: ThreadSubjectsFragment,
    val state: ThreadSubjectViewModel.SubjectsResult.SubjectsSuccess
) : SelectionTracker.SelectionObserver<Long>() {
    override fun onSelectionChanged() {
        // Null when selectionTracker is null or its selection is empty.
        val currentSelected = fragment.selectionTracker?.selection?.firstOrNull()
        val lastSelected = state.uiModel?.lastSelectedSubjectId
        // The first callback that already matches the last selected subject only marks the fragment as initialized.
        if (currentSelected == lastSelected && fragment.selectionHandled.not()) {
            fragment.selectionHandled = true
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
