/*
 * Creates a full-screen text editor dialog for one sticker with a fade style, passing its id, the
 * type's name and the edit parameters in the argument bundle.
 */
package com.welvono.app

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welvono.features.editor.ui.EditTextDialog
import com.welvono.platform.uikit.R as UiKitR

// The editor's dialog keys are the navigation's fragment factories.
internal class EditTextScreen(
    private val stickerId: Int,
    private val textStickerType: TextStickerType,
    private val textEditParams: TextEditParams,
) : FragmentFactory {

    override fun createFragment(): Fragment {
        return EditTextDialog().apply {
            // The style is set while the dialog is being built, before it is ever shown, because
            // DialogFragment reads the style when it creates its dialog.
            setStyle(DialogFragment.STYLE_NORMAL, UiKitR.style.FullscreenDialog_Fade)
            arguments = bundleOf(
                "editTextStickerId" to stickerId,
                "editTextStickerType" to textStickerType.name,
                "editTextParams" to textEditParams,
            )
        }
    }
}
