package com.welvono.features.editor

import android.graphics.SurfaceTexture
import com.welvono.app.R
import com.welvono.app.VideoEditViewModel
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.ui.VideoEditRedesignFragment
import com.welvono.features.record.openRecord
import com.welvono.features.record.tap
import com.welvono.modules.editorcore.ui.VideoEditorView

/**
 * Opens the editor from the camera screen's Next and hands its VideoEditorView the surface a device's
 * TextureView gives once laid out (Robolectric gives none). Needs [EditorEglShadow] on the test class.
 */
internal fun AppDriver.openEditor(): VideoEditRedesignFragment {
    openRecord().tap(R.id.next)
    val editor = waitForFragment<VideoEditRedesignFragment>()
    editor.requireView().findViewById<VideoEditorView>(R.id.videoEditorView).onSurfaceTextureAvailable(SurfaceTexture(1), 720, 1280)
    waitFor { (editor.viewModel.getCurrentState() as? VideoEditViewModel.ViewState)?.uiModel?.isEditorReady == true }
    return editor
}
