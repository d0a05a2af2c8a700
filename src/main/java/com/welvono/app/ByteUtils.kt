/*
 * Byte-range helpers: comparing a run of bytes between two arrays, and checking that an offset and
 * count fit inside a size, throwing on any range that does not fit.
 */
package com.welvono.app

class ByteUtils {
	companion object {
		val defaultCursor = okio.Buffer.UnsafeCursor()

		const val SIZE_SENTINEL: Int = -1234567890

		fun rangeEquals(segment: ByteArray, segmentPos: Int, bytePos: Int, bytes: ByteArray, byteCount: Int): Boolean {
			for (i in 0 until byteCount) {
				if (segment[segmentPos + i] != bytes[bytePos + i]) return false
			}

			return true
		}

		fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
			// OR-ing offset and byteCount gives a negative value when either one is negative, so
			// one comparison catches both; e.g. offset=0, byteCount=-1 throws.
			if (offset or byteCount < 0L || offset > size || size - offset < byteCount) throw ArrayIndexOutOfBoundsException(
				"size=$size offset=$offset byteCount=$byteCount"
			)
		}
	}
}
