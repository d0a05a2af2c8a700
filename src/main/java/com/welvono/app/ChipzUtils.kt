/*
 * Gathers unrelated helpers into one class that is three things at once. It is a cookie jar that
 * neither returns nor keeps cookies, a mapper from RecordWithItems to Record, and a Glide encoder
 * that writes a GIF's raw buffer to a file. The companion holds static helpers that share no
 * state: an id counter kept in WorkDatabase preferences, null checks for injected values,
 * coroutine creation and interception, URI component encoding, the last element of an integer
 * progression, themed layout inflation, rounding with range checks, and view tags. Instance
 * overrides either delegate to the companion or return fixed results. Only elevationAttrs is
 * mutable shared state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import com.android.billingclient.api.BillingClient
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.welvono.platform.stdlib.Mapper
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.Symbol
import okhttp3.CookieJar
import okhttp3.HttpUrl
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class ChipzUtils : CookieJar, Mapper<RecordWithItems, Record>, ResourceEncoder<GifDrawable> {

    constructor()

    constructor(billingClient: BillingClient) {
        val mainHandler = Handler(Looper.getMainLooper())
        LinkedHashSet<Any>()
    }

    companion object {
        /**
         * These Symbol markers are distinct objects, meant to be compared by identity.
         */
        @JvmField
        val RESUME_TOKEN: Any = Symbol("RESUME_TOKEN")

        @JvmField
        val REMOVE_PREPARED: Any = Symbol("REMOVE_PREPARED")

        /**
         * This is a one-element attribute array. It is a var, so any caller can replace it.
         */
        @JvmField
        var elevationAttrs = intArrayOf(R.attr.elevation)

        /** Returns the stored id for [key] and stores the next one, wrapping to 0 after [Int.MAX_VALUE]. */
        @JvmStatic
        fun nextId(database: WorkDatabase, key: String): Int {
            // The stored value is null when the key has never been written. Stored 5 returns 5 and
            // writes 6; stored Int.MAX_VALUE returns it and writes 0; a missing key returns 0 and
            // writes 1.
            val stored = database.preferenceDao().getLongValue(key)
            val id = if (stored != null) stored.toInt() else 0
            val next = if (id != Int.MAX_VALUE) id + 1 else 0
            database.preferenceDao().insertPreference(Preference(key, next.toLong()))
            return id
        }

        /**
         * This check and the two below differ only in the message. Each throws
         * NullPointerException on null and does nothing otherwise.
         */
        @JvmStatic
        fun requireNonNullProvides(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun requireNonNullComponent(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun verifyNotNullProvided(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun createCoroutineFrom(nativeEngine: Any?, completion: Continuation<Any?>, block: Function2<Any?, Continuation<Any?>, Any?>): Continuation<Any> {
            // A suspend lambda compiled as BaseContinuationImpl creates its coroutine directly
            // from the receiver and completion. Any other function goes through
            // createCoroutineUnintercepted, called the same way whether or not the completion's
            // context is empty.
            return if (block is kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
                block.create(nativeEngine, completion)
            } else {
                val context = completion.context
                if (context === kotlin.coroutines.EmptyCoroutineContext) {
                    (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(nativeEngine, completion)
                } else {
                    (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(nativeEngine, completion)
                }
            } as Continuation<Any>
        }

        @JvmStatic
        fun encodeUriComponent(value: String): String {
            try {
                // URLEncoder does form encoding, which turns spaces into "+", so "+" is rewritten
                // to %20; a literal "+" in the input is already %2B. The characters ! ' ( ) ~ are
                // then restored. For example, "a b!" becomes "a+b%21" and then "a%20b!".
                return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~")
            } catch (e: UnsupportedEncodingException) {
                // A missing UTF-8 charset is rethrown unchecked, so callers need no
                // checked-exception handling.
                throw RuntimeException(e)
            }
        }

        /** Last element reached when stepping from [start] towards [end] by [step]. */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // Remainders are normalised into [0, step), because Kotlin's % keeps the dividend's
            // sign. For start 0, end 10, step 3: endPos 1, startMod 0, diff 1, so the result is 9.
            // If start is not below end, end is returned unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endPos = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPos - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // Here the step is already known not to be positive, so this rejects only zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // This mirrors the positive case with the step negated. For start 10, end 0, step
                // -3: startPos 1, endPos 0, diff 1, so the result is 1 (10, 7, 4, 1).
                if (start > end) {
                    val negStep = -step
                    val startMod = start % negStep
                    val startPos = if (startMod < 0) startMod + negStep else startMod
                    val endMod = end % negStep
                    val diff = (startPos - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                    last += if (diff < 0) diff + negStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun <T> inflateWithContext(
            inflater: LayoutInflater,
            group: ViewGroup?,
            layout: Int,
            theme: Int,
            createBinding: Function2<View, Int, T>
        ): T {
            // The view is inflated through a cloned inflater whose context wraps the resolved
            // theme. Passing false keeps the view detached, so group only supplies layout params.
            // createBinding receives the unresolved theme argument.
            val themeRes = ResourceResolver.resolve(theme)
            return createBinding.invoke(
                inflater.cloneInContext(ContextThemeWrapper(inflater.context, themeRes))
                    .inflate(ResourceResolver.resolve(layout), group, false),
                theme
            )
        }

        @JvmStatic
        fun <T> inflateBindingFromContainer(container: ViewGroup, layout: Int, theme: Int, createBinding: Function2<View, Int, T>): T {
            // The inflater comes from the container's context, and the container is the parent
            // used for layout params.
            return inflateWithContext(LayoutInflater.from(container.context), container, layout, theme, createBinding)
        }

        @JvmStatic
        fun interceptedOrSelf(continuation: Continuation<Any?>): Continuation<Any?> {
            // Only ContinuationImpl can be intercepted. Any other continuation is returned
            // unchanged.
            return (continuation as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() ?: continuation
        }

        @JvmStatic
        fun map(from: RecordWithItems): Record {
            val record = from.record
            // Each item is copied field by field into a RecordItem, keeping list order.
            return Record(record.id, record.name, record.timestamp, from.items.map { item ->
                RecordItem(item.key, item.title, item.value, item.type, item.position)
            })
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Values outside the Int range clamp to its bounds; the rest go through Math.round,
            // which rounds half up. 2.5 gives 3, -2.5 gives -2, and 3e10 gives Int.MAX_VALUE.
            return if (value > Int.MAX_VALUE) Int.MAX_VALUE
            else if (value < Int.MIN_VALUE) Int.MIN_VALUE
            else Math.round(value).toInt()
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Unlike the Double version, there is no explicit clamp; Math.round(Float) already
            // returns an Int saturated at the range bounds.
            return Math.round(value)
        }

        @JvmStatic
        fun setBackPressedDispatcherOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // The owner is stored under the view-tree tag id, so code looking up that tag on this
            // view finds it.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        /** 0 is View.VISIBLE, 8 is View.GONE. */
        @JvmStatic
        fun visibleOrGone(visible: Boolean): Int {
            return if (visible) 0 else 8
        }
    }

    /**
     * Delegates to the companion map, so the static and instance paths give the same result.
     */
    override fun mapFrom(from: RecordWithItems): Record = map(from)

    /**
     * Every request gets no cookies, and saveFromResponse below discards what it receives, so no
     * cookie is ever kept.
     */
    override fun loadForRequest(url: HttpUrl): List<okhttp3.Cookie> {
        return emptyList()
    }

    /**
     * Writes the drawable's raw byte buffer unchanged. An IOException yields false; any other
     * exception propagates.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = data.get()
        var success = true
        try {
            ByteBufferUtil.toFile(drawable.buffer, file)
        } catch (e: IOException) {
            success = false
        }

        return success
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // Marks the encoded data as the original source bytes, which matches writing the raw
        // buffer in encode.
        return EncodeStrategy.SOURCE
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<okhttp3.Cookie>) {
    }
}
