/*
 * Helpers for binary data: deflating and inflating with java.util.zip, reading an exact number of
 * bytes from a stream, and reading and writing little-endian integers of a given byte width.
 * readLittleEndianLong builds on readFully, and readUnsignedShort and writeShort are the two-byte
 * forms of that read and write pair, so a value from 0 to 65535 written by writeShort reads back
 * unchanged. A TypedArray attribute check and a next-index helper for TimelineItem lists are also
 * here.
 */
package com.welvono.app

import android.content.res.TypedArray
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

/**
 * Throws IllegalArgumentException when the attribute at index value has no value in this
 * TypedArray, and returns nothing otherwise.
 */
fun TypedArray.requireAttr(
    value: Int,
) {
    if (!hasValue(value)) {
        throw IllegalArgumentException("Attribute not defined in set.")
    }
}

fun ByteArray.deflate(): ByteArray {
    // Uses the fastest compression level. use() closes the stream, which finishes the compressed
    // data before toByteArray runs, and finally ends the deflater to free its native memory even
    // if writing throws.
    val deflater = Deflater(Deflater.BEST_SPEED)
    val output = ByteArrayOutputStream()

    try {
        DeflaterOutputStream(output, deflater).use {
            it.write(this)
        }
    } finally {
        deflater.end()
    }

    return output.toByteArray()
}

fun ArrayList<TimelineItem>.maxIndexPlusOne(): Int {
    // Indexes 0, 3 and 1 give 4; an empty list gives 0 because maxOrNull returns null.
    return map { it.index }.maxOrNull()?.plus(1) ?: 0
}

fun InputStream.readFully(
    length: Int,
): ByteArray {
    val data = ByteArray(length)
    var offset = 0

    // read may return fewer bytes than asked, so this loops until all length bytes are filled; a
    // length of 0 returns an empty array without reading.
    while (offset < length) {
        val bytesCount = read(data, offset, length - offset)
        if (bytesCount < 0) {
            throw IllegalStateException("Not enough bytes to read: $length")
        }
        offset += bytesCount
    }

    return data
}

/**
 * Reads exactly length compressed bytes and inflates them into an array of decompressedSize bytes.
 * The loop stops when the inflater finishes, asks for a dictionary, or all input is read. The
 * checks after the loop throw unless every byte was read and the stream finished, so a dictionary
 * request always ends in an exception.
 */
fun FileInputStream.inflate(
    length: Int,
    decompressedSize: Int,
): ByteArray {
    val inflater = Inflater()
    val outputArray = ByteArray(decompressedSize)

    try {
        val inputBuffer = ByteArray(2048)
        var outputIndex = 0
        var bytesRead = 0

        while (!inflater.finished() && !inflater.needsDictionary() && bytesRead < length) {
            // Reads up to 2048 bytes each pass, and never more than the bytes left in length.
            val totalBytesRead = read(inputBuffer, 0, minOf(inputBuffer.size, length - bytesRead))
            if (totalBytesRead >= 0) {
                bytesRead += totalBytesRead
                inflater.setInput(inputBuffer, 0, totalBytesRead)
                try {
                    outputIndex += inflater.inflate(
                        outputArray,
                        outputIndex,
                        decompressedSize - outputIndex,
                    )
                } catch (error: DataFormatException) {
                    // Corrupt data surfaces as IllegalStateException, the same type as the other
                    // failures here.
                    throw IllegalStateException(error.message)
                }
            } else {
                throw IllegalStateException(
                    "Invalid zip data. Stream ended after \$totalBytesRead bytes. Expected ${length} bytes",
                )
            }
        }

        if (bytesRead != length) {
            throw IllegalStateException(
                "Didn't read enough bytes during decompression. expected=$length actual=$bytesRead",
            )
        }

        if (!inflater.finished()) {
            throw IllegalStateException("Inflater did not finish")
        }
    } finally {
        // Runs on success and on failure alike, freeing the inflater's native memory.
        inflater.end()
    }

    return outputArray
}

fun InputStream.readLittleEndianLong(
    length: Int,
): Long {
    val data = readFully(length)
    var value = 0L

    for (index in 0 until length) {
        // Byte index goes to bit position index * 8, masked so it counts as unsigned: the bytes
        // 0x34, 0x12 give 0x1234 = 4660.
        value += (data[index].toInt() and 0xFF).toLong() shl (index * 8)
    }

    return value
}

fun InputStream.readUnsignedShort(): Int {
    // Two bytes hold 0 to 65535, so the value always fits in an Int.
    return readLittleEndianLong(2).toInt()
}

fun ByteArrayOutputStream.writeLittleEndian(
    value: Long,
    length: Int,
) {
    val data = ByteArray(length)

    for (index in data.indices) {
        // Byte index takes the bits from index * 8 upward: 0x1234 with length 2 writes 0x34 and
        // then 0x12.
        data[index] = (((value shr (index * 8)) and 0xFFL).toInt()).toByte()
    }

    write(data)
}

fun ByteArrayOutputStream.writeShort(
    value: Int,
) {
    writeLittleEndian(value.toLong(), 2)
}
