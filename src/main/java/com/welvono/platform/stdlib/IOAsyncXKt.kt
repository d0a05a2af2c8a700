/*
 * Wraps Java object serialization in reusable helpers. The read and write extensions run a reader
 * or writer lambda on an object stream, close that stream when done and pass any IOException
 * through a converter. The suspending asObjectStream builders wrap raw streams first. The
 * primitive read overloads, runWithCompute and runWithFallback turn an EOFException into a
 * default, either a fixed value or one computed only at end of data.
 */
package com.welvono.platform.stdlib

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

inline fun <T> ((ObjectInputStream) -> T).read(
    input: ObjectInputStream,
    exception: (IOException) -> Throwable = { it }
): T {
    // use closes input after the reader returns or throws. Only an IOException from the reader is
    // mapped; one thrown by close itself escapes unmapped.
    return input.use {
        try {
            this(input)
        } catch (error: IOException) {
            throw exception(error)
        }
    }
}

inline fun <T> ((T, ObjectOutputStream) -> Unit).write(
    value: T,
    output: ObjectOutputStream,
    exception: (IOException) -> Throwable = { it }
) {
    // Same contract as read: the output stream is closed even on failure, and the default
    // converter rethrows the IOException unchanged.
    output.use {
        try {
            this(value, output)
        } catch (error: IOException) {
            throw exception(error)
        }
    }
}

suspend fun InputStream.asObjectStream(): ObjectInputStream = suspendCancellableCoroutine { continuation ->
    try {
        // The constructor reads the serialization header, so it can block here, and a failure
        // resumes the caller with that IOException.
        val stream = ObjectInputStream(this)
        // Registered before resume so that a cancellation arriving while the continuation is still
        // pending closes the new stream.
        continuation.invokeOnCancellation { stream.close() }
        continuation.resume(stream)
    } catch (error: IOException) {
        continuation.resumeWithException(error)
    }
}

suspend fun OutputStream.asObjectStream(): ObjectOutputStream = suspendCancellableCoroutine { continuation ->
    try {
        // Constructing the stream writes the serialization header to the underlying stream, so
        // failures surface here.
        val stream = ObjectOutputStream(this)
        continuation.invokeOnCancellation { stream.close() }
        continuation.resume(stream)
    } catch (error: IOException) {
        continuation.resumeWithException(error)
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readBoolean(compute: () -> Boolean): Boolean {
    return try {
        // Only EOFException becomes the default, and compute runs only at end of data; any other
        // IOException propagates.
        readBoolean()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readBoolean(fallback: Boolean): Boolean {
    return try {
        readBoolean()
    } catch (error: EOFException) {
        fallback
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readDouble(fallback: Double): Double {
    return try {
        readDouble()
    } catch (error: EOFException) {
        fallback
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readDouble(compute: () -> Double): Double {
    return try {
        readDouble()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readFloat(fallback: Float): Float {
    return try {
        readFloat()
    } catch (error: EOFException) {
        fallback
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readFloat(compute: () -> Float): Float {
    return try {
        readFloat()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readInt(fallback: Int): Int {
    // Example: at the end of data, readInt(0) returns 0 instead of throwing.
    return try {
        readInt()
    } catch (error: EOFException) {
        fallback
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readInt(compute: () -> Int): Int {
    return try {
        readInt()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readLong(fallback: Long): Long {
    return try {
        readLong()
    } catch (error: EOFException) {
        fallback
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readLong(compute: () -> Long): Long {
    return try {
        readLong()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readUTF(compute: () -> String): String {
    return try {
        readUTF()
    } catch (error: EOFException) {
        return compute()
    }
}

@Throws(IOException::class)
inline fun ObjectInputStream.readUTF(fallback: String): String {
    return try {
        readUTF()
    } catch (error: EOFException) {
        fallback
    }
}

/**
 * Generic form of the overloads above: block runs once, and compute is invoked only if block
 * throws EOFException.
 */
inline fun <T> runWithCompute(block: () -> T, compute: () -> T): T {
    return try {
        block.invoke()
    } catch (error: EOFException) {
        return compute()
    }
}

/**
 * The caller evaluates fallback before block runs, unlike compute in runWithCompute.
 */
inline fun <T> runWithFallback(block: () -> T, fallback: T): T {
    return try {
        block.invoke()
    } catch (error: EOFException) {
        fallback
    }
}
