/*
 * Forwards one RecordEvent to the fragment's handleRecordEvent from a coroutine.
 */
package com.welvono.features.record.camera.impl.record

class ShowPanelJob(
    private val fragment: RecordRedesignFragment,
    private val panelState: RecordViewModel.RecordEvent
) {
    suspend fun run() {
        fragment.handleRecordEvent(panelState)
    }
}
