/*
 * Context extension helpers for theming, unit conversion, the clipboard, soft-keyboard mode,
 * opening links as Custom Tabs and waiting for a one-time code from the SMS Retriever broadcast.
 * Theme lookups go through the context's own theme, so a context wrapped by applyStyle resolves
 * against the added style. In the SMS path, receiveCodeFromSms suspends the caller and registers a
 * receiver. The receiver hands the message to parseSms, which resumes the continuation with the
 * first run of digits or with a CancellationException.
 */
package com.welvono.platform.xcore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.ThemeUtils
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import com.welvono.platform.stdlib.component
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A style id of 0 means no style, so the context is returned unwrapped.
 */
inline fun Context.applyStyle(@StyleRes id: Int): Context = if (id != 0) ContextThemeWrapper(this, id) else this

/**
 * Scales by densityDpi over the 160 dpi baseline, so on a 480 dpi screen 8 dp gives 8 * 3 = 24 px.
 */
fun Context.convertDpToPixel(dp: Float): Float =
  dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

@SuppressLint("RestrictedApi")
fun Context.color(@ColorRes id: Int): Int = ThemeUtils.getThemeAttrColor(this, id)

/**
 * When the theme lookup yields null, a fully transparent single-color list is returned.
 */
@SuppressLint("RestrictedApi")
fun Context.colors(@ColorRes id: Int): ColorStateList = ThemeUtils.getThemeAttrColorStateList(this, id) ?: ColorStateList.valueOf(0x00000000)

fun Context.drawable(@AttrRes id: Int): Drawable {
  with(TypedValue()) {
    // resolveRefs is true, so resourceId holds the final resource rather than another reference.
    theme.resolveAttribute(id, this, true)
    // A null drawable becomes an IllegalStateException, so callers always get a non-null result.
    return AppCompatResources.getDrawable(this@drawable, resourceId) ?: throw IllegalStateException(
      "Drawable $id not found in this theme"
    )
  }
}

/**
 * Copy given [text] into clipboard, you also can set label for it [label]
 */
fun Context.copy(text: String, label: String = "") {
  // With no clipboard service available, the copy is skipped silently.
  val clipboardManager: ClipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java) ?: return
  clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
}

fun Context.showKeyboard() {
  // The soft input state is set on the window of the Activity that getActivity returns, not on any
  // single view.
  getActivity().window.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE)
}

fun Context.hideKeyboard() {
  getActivity().window.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN)
}

fun Context.getActivity() = component(Activity::class)

fun Context.getAppCompatActivity() = component(AppCompatActivity::class)

fun Context.openLinkInBrowser(
  uri: Uri,
  enableUrlBarHiding: Boolean = true
) {
  with(Intent(Intent.ACTION_VIEW)) {
    putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 2)
    putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", enableUrlBarHiding)
    // Custom Tabs providers recognise a tab intent by the session extra being present, so it is
    // added with a null binder when no session is set.
    if (!hasExtra("android.support.customtabs.extra.SESSION")) {
      val bundle = Bundle()
      BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null)
      putExtras(bundle)
    }
    putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
    putExtras(Bundle())
    putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
    data = uri
    ContextCompat.startActivity(this@openLinkInBrowser, this, null)
  }
}

suspend fun Context.receiveCodeFromSms(): String = suspendCancellableCoroutine { ctx ->
  val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: android.content.Context?, intent: Intent?) {
      // Other broadcasts reaching this receiver are ignored and leave it registered.
      if (intent?.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
        val data = intent.extras
        // A missing or non-Status extra yields null, which falls into the else branch like any
        // non-success code.
        val status = (data?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status)?.statusCode
        when (status) {
          CommonStatusCodes.SUCCESS -> {
            // A missing message becomes an empty string, which parseSms rejects because it has no
            // digits.
            val message = data?.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") ?: ""
            parseSms(ctx, message)
          }
          else -> ctx.resumeWithException(CancellationException())
        }
        // The receiver is one-shot, removing itself after the first matching broadcast.
        unregisterReceiver(this)
      }
    }
  }

  try {
    // Only broadcasters that hold the SEND permission can deliver to this receiver.
    registerReceiver(
      broadcastReceiver,
      IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
      "com.google.android.gms.auth.api.phone.permission.SEND",
      null
    )
  } catch (e: Exception) {
    // A failed registration ends the wait at once with a CancellationException.
    ctx.resumeWithException(CancellationException())
  }

  // Cancelling the suspended caller removes the receiver so that it does not outlive the
  // coroutine.
  ctx.invokeOnCancellation { unregisterReceiver(broadcastReceiver) }
}

private fun parseSms(ctx: CancellableContinuation<String>, message: String) {
  // Takes the first run of digits, so "Code 4821, valid 5 min" yields "4821".
  val regex: Matcher = Pattern.compile("\\d+").matcher(message)
  if (regex.find()) {
    val code = regex.group()
    ctx.resume(code)
  } else {
    ctx.resumeWithException(CancellationException())
  }
}
