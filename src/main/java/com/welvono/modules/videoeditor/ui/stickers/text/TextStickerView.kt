/*
 * A ConstraintLayout that inflates the text sticker layout into itself and keeps references to its
 * text view and front view. It also holds the sticker's text state, which starts as empty text in
 * the classic typeface at 18sp with the default colors.
 */
package com.welvono.modules.videoeditor.ui.stickers.text

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.app.FontType
import com.welvono.app.FontWeight
import com.welvono.app.R
import com.welvono.app.SpriteFrameData
import com.welvono.app.TypefaceSpec
import com.welvono.app.TextStickerState

open class TextStickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = defaultFlags
) : ConstraintLayout(context, attrs, defStyleAttr) {


    var textData: TextStickerState =
        TextStickerState(
            "",
            TypefaceSpec(FontType.CLASSIC.resolveTypeface(context, false), FontType.CLASSIC, FontWeight.NORMAL),
            context.getColor(R.color.default_text_color),
            context.getColor(R.color.default_text_background_color),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, context.resources.displayMetrics)
        )

    /**
     * Must be assigned before hideFrontView is called, or the lateinit access throws.
     */
    lateinit var textMediaTrack: SpriteFrameData

    lateinit var stickerText: TextView
    lateinit var frontView: View

    /**
     * Marks the track as flipped and removes the front view from layout with GONE rather than just
     * hiding it.
     */
    fun hideFrontView() {
        textMediaTrack.isFlipped = true
        frontView.visibility = View.GONE
    }

    companion object {
        val defaultFlags = 0
    }

    init {
        val root = View.inflate(context, R.layout.view_text_sticker, this)
        stickerText = root.findViewById(R.id.text_sticker)
        frontView = root.findViewById(R.id.front_of_edit_text)
    }
}
