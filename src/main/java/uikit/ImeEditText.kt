package uikit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit text that consumes the back key before the IME handles it and reports it to [backPressedCallback].
 */
class ImeEditText : AppCompatEditText {

    var backPressedCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is consumed, even when no callback is set. The matching ACTION_UP still
        // goes to super.onKeyPreIme.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            backPressedCallback?.invoke()
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
