/*
 * Logging facade. LogTree sends every level call through emit, which formats the message, appends
 * any stack trace and hands the text to the subclass's log. BroadcastTree forwards each level call
 * to every tree in treeArray, and tagAll sets a one-time tag on each tree for the calling thread.
 * Broadcasting reads only treeArray, not the trees list.
 */
package com.welvono.app

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object Logger4 {

     val trees: ArrayList<LogTree> = arrayListOf()
     val forest: BroadcastTree = BroadcastTree()
     /**
      * Volatile so a broadcast on any thread sees the latest assigned array; each loop walks the
      * array it read when it began.
      */
     @Volatile
    var treeArray = emptyArray<LogTree>()

    abstract class LogTree {

        // Per-thread tag set by tagAll and cleared by that tree's next emit on the same thread.
        val explicitTag = ThreadLocal<String>()

        open fun verbose(message: String?, vararg args: Any?) {
            emit(Log.VERBOSE, t = null, message, *args)
        }

        open fun debug(message: String?, vararg args: Any?) {
            emit(Log.DEBUG, t = null, message, *args)
        }

        open fun debug(t: Throwable?) {
            emit(Log.DEBUG, t, null)
        }

        open fun info(message: String?, vararg args: Any?) {
            emit(Log.INFO, t = null, message, *args)
        }

        open fun warn(message: String?, vararg args: Any?) {
            emit(Log.WARN, t = null, message, *args)
        }

        open fun error(message: String?, vararg args: Any?) {
            emit(Log.ERROR, t = null, message, *args)
        }

        open fun error(t: Throwable?) {
            emit(Log.ERROR, t, null)
        }

        open fun error(t: Exception?, message: String?, vararg args: Any?) {
            emit(Log.ERROR, t, message, *args)
        }

        // Hook run before each message is built; it does nothing by default.
        open fun prepareLog() {
        }

        abstract fun log(tag: String?, message: String, t: Throwable?)

        fun emit(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // The tag is read and removed before any early return, so it is used up even when
            // nothing gets logged.
            val tagLocal = explicitTag.get()
            if (tagLocal != null) {
                explicitTag.remove()
            }

            prepareLog()
            var messageLocal = message
            // A message is formatted and gets the trace appended when t is set; without a message,
            // t alone gives just the trace; with neither, nothing is logged. Example: priority
            // INFO, t null, "n=%d" with argument 3 logs "n=3".
            if (!messageLocal.isNullOrEmpty()) {
                // With no args the message is kept verbatim, so a literal % needs no escaping.
                if (!(args.isEmpty())) {
                    messageLocal = java.lang.String.format(messageLocal, *args)
                }
                if (t != null) {
                    messageLocal += "\n" + getStackTraceString(t)
                }
            } else if (t != null) {
                messageLocal = getStackTraceString(t)
            } else {
                return
            }
            log(tagLocal, messageLocal, t)
        }

        // Captures the full printStackTrace output as a string; 256 is only the initial buffer
        // size.
        private fun getStackTraceString(t: Throwable): String {
            val stringWriter = StringWriter(256)
            val printWriter = PrintWriter(stringWriter, false)
            t.printStackTrace(printWriter)
            printWriter.flush()
            return stringWriter.toString()
        }
    }

    /**
     * Each override loops over treeArray instead of calling emit, so each tree formats the message
     * and reads its own tag.
     */
    class BroadcastTree : LogTree() {
        override fun debug(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.debug(message, *args)
            }
        }

        override fun debug(t: Throwable?) {
            for (tree in treeArray) {
                tree.debug(t)
            }
        }

        override fun verbose(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.verbose(message, *args)
            }
        }

        override fun info(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.info(message, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.warn(message, *args)
            }
        }

        override fun error(message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.error(message, *args)
            }
        }

        override fun error(t: Throwable?) {
            for (tree in treeArray) {
                tree.error(t)
            }
        }

        override fun error(t: Exception?, message: String?, vararg args: Any?) {
            for (tree in treeArray) {
                tree.error(t, message, *args)
            }
        }

        /**
         * Only a direct call to emit on this tree reaches log, and it then throws AssertionError.
         */
        override fun log(tag: String?, message: String, t: Throwable?) {
            throw AssertionError()
        }

        /**
         * Sets the tag only on the calling thread, for each tree currently in treeArray.
         */
        fun tagAll(tag: String) {
            for (tree in treeArray) {
                tree.explicitTag.set(tag)
            }
        }
    }
}
