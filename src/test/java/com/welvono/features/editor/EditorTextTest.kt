/*
 * Tests the video editor's text stickers in two ways. One test goes through the whole app via
 * AppDriver and openEditor. It checks that the text button adds one MENTION sticker and opens an
 * EditTextDialog that prefixes "@" and queries the stub server by nickname. The dialog shows its
 * apply control only for a nickname the server knows. The other test drives a bare StickerView
 * with synthetic touches. It checks that touching overlapping stickers and then dragging elsewhere
 * translates none of them.
 */
package com.welvono.features.editor

import com.welvono.app.BitmapTrack
import com.welvono.app.MediaQuery
import com.welvono.app.MediaTrackConfig
import com.welvono.app.R
import com.welvono.app.TrackValueProvider
import com.welvono.chipz.ui.AppDriver
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import android.util.Size
import android.view.MotionEvent
import android.view.View
import com.welvono.stubs.device.EglStandIn
import com.welvono.stubs.device.SurfaceTextureStandIn
import com.welvono.stubs.device.TextureViewStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // Only alice exists on the server, so "@alice" resolves and "@bob" does not.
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
        // The wait needs at least two lookups of /users/nickname/bob plus a search for bob. This
        // way the server has answered for bob before idle() runs the main looper's pending work.
        waitFor { server.requests.count { it.path == "/users/nickname/bob" } >= 2 && server.requests.any { it.query["nickname"] == "bob" } }
        idle()
        // The apply control is hidden because the server has no user named bob.
        assertEquals(View.GONE, dialog.binding.cancelButton.visibility)
    }

    @Test
    fun aDragOnEmptySpaceAfterTouchingTwoOverlappingStickersMovesNeither() {
        val view = StickerView(RuntimeEnvironment.getApplication())
        // Both tracks share the same config and size, which is what makes the two stickers
        // overlap.
        fun track(id: Int) = BitmapTrack(id, null, Size(200, 200), ArrayList(), MediaQuery.STICKER, true,
            TrackValueProvider(MediaTrackConfig(0, 0f, 0f, 0f, 0f, 510)))
        view.addSticker(track(1), null)
        view.addSticker(track(2), null)
        // These calls give the view an exact 1000×1000 size, so (500, 500) is its centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1000)
        // Each event has down time and event time 0 and no meta state, and it is delivered through
        // dispatchTouchEvent as a real touch would be.
        fun touch(action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // Both stickers stand in the middle; then a drag from empty space.
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(MotionEvent.ACTION_UP, 500f, 500f)
        // The drag moves 100 pixels right along y = 150.
        touch(MotionEvent.ACTION_DOWN, 300f, 150f)
        touch(MotionEvent.ACTION_MOVE, 400f, 150f)
        touch(MotionEvent.ACTION_UP, 400f, 150f)
        // translationX staying 0 for both stickers shows the drag moved neither of them.
        assertEquals(listOf(0f, 0f), view.stickers.map { it.view.translationX })
    }
}
