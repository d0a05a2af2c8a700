/*
 * Builds a plain Dialog that holds a centered spinner and an optional caption. The public
 * factories differ only in where the caption comes from and whether the user can dismiss the
 * dialog, and each of them calls create. The dialog is returned without being shown.
 */
package com.welvono.platform.uikit

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.welvono.platform.uikit.extension.dp

/** A dialog with a spinning progress bar, and optionally a line of text under it. */
object ProgressDialog {

    /**
     * No caption; back or a tap outside closes it.
     */
    @JvmStatic
    fun getProgressDialog(context: Context): Dialog = create(context, null, cancelable = true)

    /**
     * The caption is read from a string resource.
     */
    @JvmStatic
    fun getProgressDialog(context: Context, @StringRes resId: Int): Dialog = create(context, context.getString(resId), cancelable = true)

    /**
     * The caption is given as text.
     */
    @JvmStatic
    fun getProgressDialog(context: Context, description: String): Dialog = create(context, description, cancelable = true)

    /**
     * Neither back nor a tap outside closes it, so the caller must dismiss it.
     */
    @JvmStatic
    fun getNonCancelableProgressDialog(context: Context): Dialog = create(context, null, cancelable = false)

    private fun create(context: Context, description: String?, cancelable: Boolean): Dialog {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // 24 dp of padding on every side, converted to pixels by the dp extension.
            val padding = 24.dp(context)
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            // Without a description the dialog shows only the spinner.
            if (description != null) {
                addView(TextView(context).apply {
                    text = description
                    setTextAppearance(R.style.TextAppearance_ESN_SecondaryParagraph)
                    gravity = Gravity.CENTER
                })
            }
        }
        return Dialog(context).apply {
            setContentView(content)
            // Both flags follow cancelable, so back and outside taps behave alike.
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            // A transparent window background leaves only the padded content visible, without the
            // default dialog background.
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
