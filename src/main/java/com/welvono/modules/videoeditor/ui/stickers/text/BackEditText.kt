/*
 * Consumes the back key before the soft keyboard handles it, reporting each release to an optional
 * callback; other keys go to default handling.
 */
package com.welvono.modules.videoeditor.ui.stickers.text

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class BackEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    var onBackKeyListener: (() -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) onBackKeyListener?.invoke()
            // Down and up are both consumed, so the callback runs once per press.
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
