/*
 * Every logging method here ends in emit, which takes the calling thread's pending tag from the
 * shared ThreadLocal, clears it, and hands the priority, throwable, message and format args to
 * Timber. The tag setters only fill that ThreadLocal, so the tag must be set on the same thread
 * before the message call. Because explicitTag sits in the companion, every LogTree instance on
 * one thread shares one pending tag.
 */
package com.welvono.app

import android.util.Log
import timber.log.Timber

/**
 * The app's log calls: a tag set for the calling thread (tag, tagAll, setTag), then a message at a
 * level, written through Timber (to the trees MainApp plants). The tag is used by the next message
 * on the same thread only; without one the tag is "Chipz".
 */
abstract class LogTree {

    /**
     * Returns this so calls chain: Logger.tag("Feed").d("loaded") logs loaded under Feed.
     */
    fun tag(tag: String): LogTree {
        explicitTag.set(tag)
        return this
    }

    fun tagAll(tag: String): LogTree = tag(tag)

    fun setTag(tag: String) {
        tag(tag)
    }

    fun logTagAll(tag: String): LogTree = tag(tag)

    fun verbose(message: String?, vararg args: Any?) = emit(Log.VERBOSE, null, message, args)

    fun d(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)

    fun d(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    fun debug(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)

    fun debug(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    fun logD(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)

    fun log(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)

    /**
     * The tag is set and used in the same call, so it belongs to this error message; a tag set
     * earlier and still unused is overwritten.
     */
    fun logTagged(tag: String, message: String?, t: Throwable?) {
        tag(tag)
        emit(Log.ERROR, t, message, emptyArray())
    }

    fun i(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)

    fun info(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)

    fun warn(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)

    fun warn(tag: String, message: String) {
        tag(tag)
        emit(Log.WARN, null, message, emptyArray())
    }

    fun e(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)

    fun e(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    fun error(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)

    fun error(tag: String, message: String) {
        tag(tag)
        emit(Log.ERROR, null, message, emptyArray())
    }

    fun error(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    fun error(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)

    fun exception(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    private fun emit(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        val tag = explicitTag.get() ?: DEFAULT_TAG
        // Clearing after the read makes the tag one-shot: tag("A"); d("x"); d("y") logs x under A
        // and y under Chipz.
        explicitTag.remove()
        Timber.tag(tag).log(priority, t, message, *args)
    }

    private companion object {
        const val DEFAULT_TAG = "Chipz"
        /**
         * A ThreadLocal, so a tag set on one thread is never taken by a message logged on another.
         */
        val explicitTag = ThreadLocal<String>()
    }
}
