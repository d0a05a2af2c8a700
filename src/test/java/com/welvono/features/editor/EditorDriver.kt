package com.welvono.features.editor

import com.welvono.app.R
import com.welvono.app.VideoEditViewModel
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.ui.VideoEditRedesignFragment
import com.welvono.features.record.openRecord
import com.welvono.features.record.tap

/**
 * Opens the editor from the camera screen's Next; its engine starts once the VideoEditorView has its
 * surface. Needs the device's EGL and TextureView stand-ins (stubs/device) on the test class.
 */
internal fun AppDriver.openEditor(): VideoEditRedesignFragment {
    openRecord().tap(R.id.next)
    val editor = waitForFragment<VideoEditRedesignFragment>()
    waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
    return editor
}
