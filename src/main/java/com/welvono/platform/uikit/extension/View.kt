/*
 * Extension helpers that build progress dialogs from a Context or a Fragment, and that resolve the
 * theme's ripple backgrounds for a View. Each Fragment overload calls requireContext() and
 * forwards to the matching Context overload, which hands off to ProgressDialog. The description
 * variants accept either a string resource id or a literal string.
 */
package com.welvono.platform.uikit.extension

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welvono.platform.uikit.ProgressDialog

fun Context.createNonCancellableProgressDialog(): Dialog =
    ProgressDialog.getNonCancelableProgressDialog(this)

fun Context.createProgressDialog(): Dialog =
    ProgressDialog.getProgressDialog(this)

/**
 * requireContext() throws IllegalStateException if the fragment is not attached, so call this only
 * while it has a context.
 */
fun Fragment.createProgressDialog(): Dialog =
    requireContext().createProgressDialog()

fun Fragment.createNonCancellableProgressDialog(): Dialog =
    requireContext().createNonCancellableProgressDialog()

fun Context.createProgressDialogWithDescription(@StringRes resId: Int): Dialog =
    ProgressDialog.getProgressDialog(this, resId)

fun Context.createProgressDialogWithDescription(description: String): Dialog =
    ProgressDialog.getProgressDialog(this, description)

fun Fragment.createProgressDialogWithDescription(@StringRes resId: Int): Dialog =
    requireContext().createProgressDialogWithDescription(resId)

fun Fragment.createProgressDialogWithDescription(description: String): Dialog =
    requireContext().createProgressDialogWithDescription(description)

inline val View.selectableItemBackground: Drawable
    get() {
        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId ends up holding the drawable's own id
        // rather than an intermediate attribute.
        this.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            typedValue,
            true
        )
        // The !! throws if the theme yields no drawable for the attribute.
        return ContextCompat.getDrawable(context, typedValue.resourceId)!!
    }

inline val View.selectableItemBackgroundBorderless: Drawable
    get() {
        val typedValue = TypedValue()
        this.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            typedValue,
            true
        )
        return ContextCompat.getDrawable(context, typedValue.resourceId)!!
    }
