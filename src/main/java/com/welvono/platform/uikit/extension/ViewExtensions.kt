/*
 * Extension functions for Views that react to window insets, the soft keyboard and layout passes,
 * plus small helpers for visibility, text, padding, resource URIs and date strings.
 * addSystemMargin and addSystemPadding go through doOnApplyWindowInsets, which records the view's
 * starting padding, installs the listener and asks for a dispatch once the view is attached.
 * Whatever the inset lambda returns is handed on to the children. Keyboard detection compares the
 * visible frame's bottom between global layout passes, keeping the previous value inside each
 * listener. The visibility and text setters write only when the value actually changes.
 */
package com.welvono.platform.uikit.extension

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import com.welvono.platform.xcore.color
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Registers [listener], which will be notified about the visibility changes of the keyboard
 */
fun View.addKeyboardVisibilityChangedListener(listener: KeyboardVisibilityChanged) =
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        // Starts at 0, so on the first layout pass any positive bottom counts as a rise and
        // reports onChanged(false).
        var previousHeight = 0

        override fun onGlobalLayout() {
            val visibleFrameRect = Rect()
            getWindowVisibleDisplayFrame(visibleFrameRect)
            val visibleFrameRectBottom = visibleFrameRect.bottom

            // Example: a bottom of 2000 followed by 1200 reports opened, and a later 2000 reports
            // closed. When the bottom stays equal, neither call is made.
            if (visibleFrameRectBottom > previousHeight) {
                // This means the keyboard closed
                listener.onChanged(false)
            } else if (visibleFrameRectBottom < previousHeight) {
                // This means the keyboard opened
                listener.onChanged(true)
            }

            // fires after the above
            listener.onVisibleDisplaySizeChanged(visibleFrameRectBottom, previousHeight)

            // Stored only after both callbacks have run, so onVisibleDisplaySizeChanged receives
            // the old value as its second argument.
            previousHeight = visibleFrameRectBottom
        }
    })

/**
 * By convention, `inset` ending with `Margin` means applying to the margin of the view whereas
 * using `padding` indicates applying to the padding of the view.
 *
 * For the inner details about inset, check the real implementation [WindowInsetsCompat]
 *
 * @param defaultMargin is the current/default `top` or `bottom` margin of the given view in the function
 */
inline fun <reified T : ViewGroup.MarginLayoutParams> View.addSystemMargin(
    defaultMargin: Int,
    targetView: View = this,
    isTop: Boolean,
    isBottom: Boolean,
    isSystemBars: Boolean = true,
    isConsumed: Boolean,
    isIncludeIme: Boolean = true,
    returnOriginal: Boolean,
    noinline action: (WindowInsetsCompat.() -> Unit) = {},
) {
    // With both flags false the type mask would be 0 and nothing would be read, so this is
    // rejected at setup time.
    require(isSystemBars || isIncludeIme) { "nothing to do" }
    doOnApplyWindowInsets { _, windowInsets, initialPadding ->
        val insets =
            windowInsets.getInsets((if (isIncludeIme) WindowInsetsCompat.Type.ime() else 0).let { base ->
                if (isSystemBars) base or WindowInsetsCompat.Type.systemBars() else base
            })
        // The layout params are cast to the reified T, so T must match the params the parent
        // actually assigned, or the cast throws.
        val params = targetView.layoutParams as T
        // The margin is computed from defaultMargin and not from the current margin, so repeated
        // dispatches do not stack. For example, defaultMargin 16 with a top inset of 24 gives 40
        // every time.
        if (isTop) params.topMargin = defaultMargin + insets.top
        if (isBottom) params.bottomMargin = defaultMargin + insets.bottom
        // Reassigning the params is what makes the view request a new layout.
        targetView.layoutParams = params
        // The branch result is returned to the framework. Example: with top 24, bottom 48 and
        // isTop true, the consumed insets carry top 0 and bottom 48 and are passed to action.
        if (isConsumed) {
            // hand on the insets with the applied sides zeroed
            WindowInsetsCompat.Builder().run {
                setInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
                    Insets.of(
                        insets.left,
                        if (isTop) 0 else insets.top,
                        insets.right,
                        if (isBottom) 0 else insets.bottom
                    )
                )
                build()
            }.apply(action)
        } else if (!returnOriginal) {
            // Here action sees the original insets, while the returned value is rebuilt from the
            // merged insets under both types.
            action(windowInsets)
            WindowInsetsCompat.Builder().run {
                setInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(), insets)
                build()
            }
        } else windowInsets
    }
}

fun View.addSystemPadding(
    targetView: View = this,
    isTop: Boolean = false,
    isBottom: Boolean = false,
    isSystemBars: Boolean = true,
    isConsumed: Boolean = false,
    isIncludeIme: Boolean = true,
    returnOriginal: Boolean = true,
    action: (WindowInsetsCompat.() -> Unit) = {},
) {
    require(isSystemBars || isIncludeIme) { "nothing to do" }
    doOnApplyWindowInsets { _, insetsIn, initialPadding ->
        val insets = insetsIn.getInsets(
            (if (isIncludeIme) WindowInsetsCompat.Type.ime() else 0)
                .let { base ->
                    if (isSystemBars) base or WindowInsetsCompat.Type.systemBars() else base
                }
        )

        // Only top and bottom are optional. Left and right insets are always added below.
        val topPadding = if (isTop) insets.top else 0
        val bottomPadding = if (isBottom) insets.bottom else 0
        // Adding to initialPadding rather than to the current padding keeps repeated dispatches
        // from growing the padding.
        targetView.updatePadding(
            left = initialPadding.left + insets.left,
            top = initialPadding.top + topPadding,
            right = initialPadding.right + insets.right,
            bottom = initialPadding.bottom + bottomPadding
        )
        if (isConsumed) {
            // hand on the insets with the applied sides zeroed
            WindowInsetsCompat
                .Builder()
                .apply {
                    setInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
                        Insets.of(
                            insets.left,
                            if (isTop) 0 else insets.top,
                            insets.right,
                            if (isBottom) 0 else insets.bottom
                        )
                    )
                }
                .build()
                .apply(action)
        } else if (!returnOriginal) {
            //if false just apply current insets received
            action(insetsIn)
            // Like the margin variant, this returns the merged insets under both the system-bar
            // and IME types, after action has seen the untouched input.
            WindowInsetsCompat.Builder().apply {
                setInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(), insets)
            }.build()
        } else insetsIn
    }
}

inline val View.lifeCycleOwner: LifecycleOwner?
    get() {
        // Walks down the ContextWrapper chain and returns the first LifecycleOwner it finds. It
        // returns null if the chain ends first, or if the context is not a wrapper at all.
        var context = this.context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

fun Context.getUriToDrawable(@AnyRes drawableId: Int): Uri = Uri.parse(
    buildString {
        append(ContentResolver.SCHEME_ANDROID_RESOURCE)
        append("://")
        append(resources.getResourcePackageName(drawableId))
        append('/')
        append(resources.getResourceTypeName(drawableId))
        append('/')
        append(resources.getResourceEntryName(drawableId))
    }
)

/**
 * Below API 30, pads the bottom of the view by the part of it
 * that lies below the visible display frame
 */
fun View.addViewBottomImePadding() = viewTreeObserver.addOnGlobalLayoutListener {
    // On API 30 and above this listener does nothing, because the check runs inside it on every
    // layout pass.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val rect = Rect().apply(::getWindowVisibleDisplayFrame)
        // Example: a view height of 2000 with a visible frame bottom of 1200 gives a bottom
        // padding of 800. With the keyboard closed the result is usually 0 or close to it.
        val bottomSystemWindowInset = height.minus(rect.bottom)
        setPadding(paddingLeft, paddingTop, paddingRight, bottomSystemWindowInset)
    }
}

/**
 * Changes visibility of a [View] inside a [MotionLayout] in every constraint set of that layout
 *
 * @param visibility is the [View]'s new visibility
 */
fun View.changeVisibilityInsideMotionLayout(visibility: Int) {
    (parent as? MotionLayout)?.let { motionLayout ->
        motionLayout.constraintSetIds?.forEach { id ->
            motionLayout.getConstraintSet(id)?.let { constraintSet ->
                constraintSet.getConstraint(this.id).propertySet.visibility = visibility
                // Each constraint set has to be pushed back with updateState, otherwise the edited
                // visibility is never applied. If the parent is not a MotionLayout, nothing
                // happens.
                motionLayout.updateState(id, constraintSet)
            }
        }
    }
}

fun View.isVisibleUpdateIfNeed(newValue: Boolean) {
    // false maps to GONE, but a view that is already INVISIBLE fails the check for false and is
    // left INVISIBLE.
    if ((visibility == View.VISIBLE) != newValue) {
        visibility = if (newValue) View.VISIBLE else View.GONE
    }
}

fun View.isInvisibleIfNeed(newValue: Boolean) {
    // false maps to VISIBLE, but a view that is GONE is left GONE when called with false.
    if ((visibility == View.INVISIBLE) != newValue) {
        visibility = if (newValue) View.INVISIBLE else View.VISIBLE
    }
}

/**
 * Calls [block] on every insets dispatch, together with the padding the view had when this was set up
 */
fun View.doOnApplyWindowInsets(
    block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat
) {
    // Captured once, here, so every later dispatch adds insets to this original padding.
    val initialPadding = recordInitialPaddingForView(this)
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }
    // An inset request only takes effect on an attached view, so when the view is detached the
    // request waits for attachment.
    requestApplyInsetsWhenAttached()
}

private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself before requesting, so the request happens on the
                // first attach only.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

inline fun TextView.setTextIfNeed(@StringRes textRes: Int) {
    val newText = context.getString(textRes)
    // Skipping an equal assignment avoids the relayout that setting the text would trigger.
    if (text != newText) {
        text = newText
    }
}

inline fun Button.setUnderlineText(@StringRes textRes: Int) {
    val spanString = SpannableString(context.getString(textRes))
    // underlineColor and underlineThickness exist on the paint only from API 29, so on older
    // versions the span draws with default styling.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        paint.let {
            it.underlineColor = context.color(android.R.attr.textColorPrimary)
            it.underlineThickness = 1f.dp(context)
            paint.set(it)
        }
    }
    // The span covers the whole string, from 0 to its length.
    spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    text = spanString
}

fun TextView.setTextIfNeed(text: String) {
    if (this.text != text) {
        this.text = text
    }
}

@SuppressLint("SimpleDateFormat")
fun Long.toStringDate(): String {
    // A new formatter is made on every call, so no instance is shared between threads. Example: 0L
    // gives 1970-01-01T00:00:00.000+0000.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    format.timeZone = TimeZone.getTimeZone("GMT")
    return format.format(Date(this))
}

fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    // Each default is the current value, so a caller can name just the sides it wants to change.
    setPadding(left, top, right, bottom)
}

/** [addKeyboardVisibilityChangedListener] for a caller that wants only the open/closed changes. */
fun View.addKeyboardVisibilityChangedListener(onChanged: (isOpen: Boolean) -> Unit) =
    addKeyboardVisibilityChangedListener(object : KeyboardVisibilityChanged {
        // Forwards only the open/closed flag, so each keyboard change reaches the lambda once.
        override fun onChanged(isVisible: Boolean) = onChanged(isVisible)
        // Size changes are dropped on purpose, since this wrapper only serves callers that need
        // the open/closed state.
        override fun onVisibleDisplaySizeChanged(newBottom: Int, previousBottom: Int) {}
    })
