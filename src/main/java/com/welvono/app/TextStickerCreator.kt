/*
 * Turns a sticker event into a request to open the text-edit dialog. The text data comes from the
 * event's TextStickerView when it has some; otherwise a default state is built. The result is sent
 * with the event's media track to the fragment's view model.
 */
package com.welvono.app

import android.util.TypedValue
import com.welvono.features.editor.ui.VideoEditRedesignFragment
import com.welvono.modules.videoeditor.ui.stickers.guestures.StickerView
import com.welvono.modules.videoeditor.ui.stickers.text.TextStickerView

class TextStickerCreator(
    val fragment: VideoEditRedesignFragment,
) : (StickerView.Sticker) -> Unit {
    override fun invoke(event: StickerView.Sticker) {
        // Non-text views yield null here, which leads to the defaults below.
        val stickerView = event.view as? TextStickerView
        val defaultInitialTextData =
            (stickerView?.textData ?: run {
                val context = fragment.requireContext()
                val font = FontType.CLASSIC
                // Defaults: empty text, classic typeface at normal weight, the default text and
                // background colors, and 18sp converted to pixels, which is 36 at a scale factor
                // of 2.
                TextStickerState(
                    "",
                    TypefaceSpec(font.resolveTypeface(context, false), font, FontWeight.NORMAL),
                    context.getColor(R.color.default_text_color),
                    context.getColor(R.color.default_text_background_color),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        18f,
                        context.resources.displayMetrics,
                    ),
                )
            })
        // The front view is hidden even when defaults were used because textData was null.
        if (stickerView != null) {
            stickerView.hideFrontView()
        }
        fragment.viewModel.doAction(
            VideoEditViewModel.OpenVideoEditTextDialog(
                event.mediaTrack,
                defaultInitialTextData,
            ),
        )
    }
}
