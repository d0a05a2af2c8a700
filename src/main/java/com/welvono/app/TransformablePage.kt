package com.welvono.app

/**
 * A page of [data] together with the page offsets it was built from.
 */
class TransformablePage<T : Any>(
    /**
     * Offset of the original page this page was built from.
     */
    public val hintOriginalPageOffset: Int,

    /**
     * Loaded data.
     */
    public val data: List<T>,
) {
    /**
     * Offsets of the original pages; holds only [hintOriginalPageOffset].
     */
    public val originalPageOffsets: IntArray = intArrayOf(hintOriginalPageOffset)

    /**
     * Indices into the original pages; always `null` here.
     */
    public val hintOriginalIndices: List<Int>? = null

    companion object {

        /** An instance of `TransformablePage` with no data and page offset 0 */
        val EMPTY = TransformablePage<Any>(
            hintOriginalPageOffset = 0,
            data = listOf()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransformablePage<*>

        // The offsets array is compared by content, so separately built pages with equal values
        // are equal.
        if (!originalPageOffsets.contentEquals(other.originalPageOffsets)) return false
        if (data != other.data) return false
        if (hintOriginalPageOffset != other.hintOriginalPageOffset) return false
        if (hintOriginalIndices != other.hintOriginalIndices) return false

        return true
    }

    /**
     * For EMPTY, [0] hashes to 31 and the empty list to 1. That gives 31*31+1=962, then
     * 962*31=29822, then 29822*31=924482.
     */
    override fun hashCode(): Int {
        var result = originalPageOffsets.contentHashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + hintOriginalPageOffset
        // hintOriginalIndices is always null, so this term adds 0.
        result = 31 * result + hintOriginalIndices.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransformablePage(originalPageOffsets=${originalPageOffsets.contentToString()}, data=$data, hintOriginalPageOffset=$hintOriginalPageOffset, hintOriginalIndices=$hintOriginalIndices)"
    }
}
