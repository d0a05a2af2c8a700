package com.welvono.app

internal class IndexedValues {
	internal var mask: Int = 0
	internal val values = IntArray(10)

	/**
	 * Merge specified [indexedValues] on top of this instance (so specified values take precedence).
	 */
	fun merge(indexedValues: IndexedValues) {
		// Only indices set in the other instance overwrite; the rest keep this instance's values.
		for (i in 0 until 10) {
			if ((indexedValues.mask and (1 shl i)) != 0) {
				set(i, indexedValues.values[i])
			}
		}
	}

	fun set(index: Int, value: Int) {
		if (index < 0 || index >= values.size) return // just ignore out-of-limits sections
		mask = mask or (1 shl index)
		values[index] = value
	}

	fun get(): Int {
		// Bit 0x80 is index 7, so this returns 65535 until index 7 has been set.
		return if ((mask and 0x80) == 0) {
			65535
		} else {
			values[7]
		}
	}
}
