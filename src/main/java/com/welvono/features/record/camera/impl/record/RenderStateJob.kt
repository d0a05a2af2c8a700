/*
 * Applies one RecordStateItem to the record fragment after logging it under the fragment's class
 * name. The item's type decides the work. Some types redraw the whole UI state, and some also
 * change content visibility. RefreshedState only updates the track panel and the record panel.
 */
package com.welvono.features.record.camera.impl.record

import com.welvono.app.Logger

class RenderStateJob(
    private val fragment: RecordRedesignFragment,
    private val recordStateItem: RecordViewModel.RecordStateItem
) {

    fun run() {
        Logger.Forest.tag(fragment.javaClass.simpleName)
        Logger.Forest.d("state = $recordStateItem")

        when (recordStateItem) {

            is RecordViewModel.RecordStateItem.LoadedState -> {
                fragment.renderUiState(recordStateItem.uiModel)
                // Loaded hides content after rendering, while UpdatedState below shows content
                // before rendering.
                fragment.setContentVisible(false)
            }

            is RecordViewModel.RecordStateItem.UpdatedState -> {
                fragment.setContentVisible(true)
                fragment.renderUiState(recordStateItem.uiModel)
            }

            is RecordViewModel.RecordStateItem.RefreshedState -> {
                fragment.updateTrackPanel(recordStateItem.uiModel)

                // update record panel state
                val uiModel = recordStateItem.uiModel
                // If getRecordPanel returns null, both panel updates are skipped, and the panel is
                // looked up again for each call.
                fragment.getRecordPanel()?.setNextVisible(uiModel.nextVisible)
                fragment.getRecordPanel()?.updateState(uiModel.panelState)
            }

            is RecordViewModel.RecordStateItem.ContentState -> {
                fragment.renderUiState(recordStateItem.uiModel)
            }

            is RecordViewModel.RecordStateItem.ErrorState -> {
                fragment.renderUiState(recordStateItem.uiModel)
            }

        }
    }

}
