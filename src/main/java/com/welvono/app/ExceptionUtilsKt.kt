package com.welvono.app

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Adds [exception] to the suppressed exceptions of this throwable unless both are the same instance.
 */
public inline fun Throwable.addSuppressed(exception: Throwable) {
    // Throwable does not allow an exception to suppress itself, hence the identity check.
    if (this !== exception) {
        (this as java.lang.Throwable).addSuppressed(exception)
    }
}

/**
 * Returns the detailed description of this throwable with its stack trace.
 *
 * The detailed description includes:
 * - the short description (see [Throwable.toString]) of this throwable;
 * - the complete stack trace;
 * - detailed descriptions of the exceptions that were [suppressed][Throwable.addSuppressed]
 *   in order to deliver this exception;
 * - the detailed description of each [cause][Throwable.cause]: this part is present if and
 *   only if [cause] is not `null`.
 */
public inline fun Throwable.stackTraceToString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    // Flushes so all printed text reaches the StringWriter before it is read.
    printWriter.flush()
    return stringWriter.toString()
}
