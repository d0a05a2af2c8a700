package com.welvono.app

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A short message shown over a screen (the discover feed shows its theme's name in one).
 */
object PopupMessage {
    /** [long] keeps the message on screen for the long duration. */
    fun make(view: View, long: Boolean, text: CharSequence): Snackbar =
        Snackbar.make(view, text, if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
}
