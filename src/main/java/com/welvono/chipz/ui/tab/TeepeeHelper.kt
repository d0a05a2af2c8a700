package com.welvono.chipz.ui.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Shows the tab screen's notices (an unsupported version, low storage) as an alert with an icon. */
object TeepeeHelper {

    /** The tint of the notice's icon. */
    enum class IconType(val color: Int) {
        RED(Color.RED)
    }

    fun show(context: Context, title: String, body: String, @DrawableRes bodyIcon: Int, bodyIconType: IconType) {
        val icon = context.getDrawable(bodyIcon)?.mutate()?.also {
            DrawableCompat.setTintList(it, ColorStateList.valueOf(bodyIconType.color))
        }
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(body)
            .setIcon(icon)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
