package com.welvono.features.editor

import com.welvono.app.R
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import android.view.View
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
 * behind an "@", looks the nickname up and searches users for it: only an existing user's mention can be applied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EglStandIn::class, TextureViewStandIn::class, SurfaceTextureStandIn::class])
class EditorTextTest {
    @Test
    fun theTextButtonAddsAMentionStickerWhoseEditorPrefixesTheTypedName() = AppDriver.run {
        server.state.newUser("+70000000102", false).nickName = "alice"
        val editor = openEditor()
        editor.requireView().findViewById<View>(R.id.textActionImageView).performClick()
        val dialog = waitForFragment<EditTextDialog>()
        assertEquals(1, editor.requireView().findViewById<StickerView>(R.id.stickerView).stickers.size)
        assertEquals("MENTION", dialog.requireArguments().getString("editTextStickerType"))
        waitFor { dialog.pendingSave }
        dialog.binding.textInputEditText.setText("alice")
        waitFor { dialog.binding.textInputEditText.text.toString() == "@alice" }
        waitFor { dialog.binding.cancelButton.visibility == View.VISIBLE } // the apply button
        waitFor { server.requests.any { it.path == "/users" && it.query["nickname"] == "alice" } }

        dialog.binding.textInputEditText.setText("@bob")
        waitFor { server.requests.count { it.path == "/users/nickname/bob" } >= 2 && server.requests.any { it.query["nickname"] == "bob" } }
        idle()
        assertEquals(View.GONE, dialog.binding.cancelButton.visibility)
    }
}
