package com.welvono.features.editor

import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import com.welvono.stubs.device.EglStandIn
import com.welvono.stubs.device.SurfaceTextureStandIn
import com.welvono.stubs.device.TextureViewStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The editor's text button adds a mention sticker and opens its text editor, which keeps the typed text
 * behind an "@". (Its user search reads only pages that EditTextViewModel.searchMentionUsers loads, and
 * nothing in the build calls that: MentionCheckTest covers the nickname check.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EglStandIn::class, TextureViewStandIn::class, SurfaceTextureStandIn::class])
class EditorTextTest {
    @Test
    fun theTextButtonAddsAMentionStickerWhoseEditorPrefixesTheTypedName() = AppDriver.run {
        val editor = openEditor()
        editor.requireView().findViewById<android.view.View>(R.id.textActionImageView).performClick()
        val dialog = waitForFragment<EditTextDialog>()
        assertEquals(1, editor.requireView().findViewById<StickerView>(R.id.stickerView).stickers.size)
        assertEquals("MENTION", dialog.requireArguments().getString("editTextStickerType"))
        waitFor { dialog.pendingSave }
        dialog.binding.textInputEditText.setText("alice")
        waitFor { dialog.binding.textInputEditText.text.toString() == "@alice" }
    }
}
