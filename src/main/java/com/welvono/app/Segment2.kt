package com.welvono.app

class Segment2 {
	/** The segment's byte array. */
	@JvmField val data: ByteArray

	/** Index of the first byte of data to read. */
	@JvmField var pos = 0

	/** Index of the first byte of data to write. */
	@JvmField var limit = 0

	/** True if other segments or byte strings use the same byte array. */
	@JvmField var shared = false

	/** True if this segment owns the byte array and can append to it, extending [limit]. */
	@JvmField var owner: Boolean

	/** Next segment in a linked or circularly-linked list. */
	@JvmField
	var next: Segment2? = null

	/** Previous segment in a circularly-linked list. */
	@JvmField
	var prev: Segment2? = null

	constructor() {
		// A default segment owns a fresh 8192-byte array, and 8192 is also the capacity writeTo
		// enforces.
		data = ByteArray(8192)
		owner = true
		shared = false

	}

	constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
		this.data = data
		this.pos = pos
		this.limit = limit
		this.shared = shared
		this.owner = owner
	}


	/**
	 * Removes this segment of a circularly-linked list and returns its successor.
	 * Returns null if the list is now empty.
	 */
	fun pop(): Segment2? {
		// A segment linked to itself is the only element, so popping it empties the list.
		val result = if (next !== this)
			next
		else
			null

		// prev and next must be non-null, so the segment has to be in a circular list.
		prev!!.next = next
		next!!.prev = prev
		next = null
		prev = null

		return result
	}

	/**
	 * Appends `segment` after this segment in the circularly-linked list.
	 */
	fun push(segment: Segment2) {
		segment.prev = this
		segment.next = next
		// This segment must already be linked, because next must be non-null.
		next!!.prev = segment
		next = segment
	}


	/**
	 * Returns a new segment that shares the underlying byte array with this. Adjusting pos and limit
	 * are safe but writes are forbidden. This also marks the current segment as shared.
	 */
	fun share(): Segment2 {
		// The original is marked shared too, so writeTo will not compact its array under another
		// reader.
		shared = true
		return Segment2(
			data = data, pos = pos, limit = limit,
			shared = true, owner = false
		)
	}

	/**
	 * Moves `byteCount` bytes from this segment to `sink`.
	 */
	fun writeTo(sink: Segment2, byteCount: Int) {
		check(sink.owner) { "only owner can write" }
		if (sink.limit + byteCount > 8192) {
			// We can't fit byteCount bytes at the sink's current position. Shift sink first.
			if (sink.shared) {
				throw IllegalArgumentException()
			}

			val requiredLimit = sink.limit + byteCount
			val readPos = sink.pos
			// For example, pos 5000, limit 8000 and byteCount 1000 need 4000 bytes after shifting,
			// which fits.
			if (requiredLimit - readPos > 8192) {
				throw IllegalArgumentException()
			}

			// Unread bytes are moved to index 0 to free room at the end.
			sink.data.copyInto(
				destination = sink.data,
				destinationOffset = 0,
				startIndex = sink.pos,
				endIndex = sink.limit
			)
			sink.limit -= sink.pos
			sink.pos = 0
		}

		this.data.copyInto(
			destination = sink.data,
			destinationOffset = sink.limit,
			startIndex = this.pos,
			endIndex = this.pos + byteCount
		)

		sink.limit += byteCount
		// The caller must ensure byteCount is at most limit minus pos for this segment.
		this.pos += byteCount
	}
}
