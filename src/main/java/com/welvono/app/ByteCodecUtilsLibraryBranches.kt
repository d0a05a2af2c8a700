package com.welvono.app

/**
 * ByteCodecUtils' parts that copy library internals (navigation's navOptions builder over the
 * internal NavOptions constructor, a sorted-index search, Lottie's and Retrofit's parsers and
 * converters with a blur view's styleable): the served libraries run their own code. Kept out of
 * the build (out-of-build.txt); ByteCodecUtils holds the helpers the app's files call.
 */

fun playbackOptions(
    optionsBuilder: PlaybackOptionsBuilder.() -> Unit,
): PlaybackOptions {
    val options = PlaybackOptionsBuilder().apply(optionsBuilder)
    val builder = options.builder

    return PlaybackOptions(
        options.singleTop,
        false,
        options.popUpToId,
        false,
        options.saveState,
        builder.enterAnim,
        builder.exitAnim,
        builder.popEnterAnim,
        builder.popExitAnim,
    )
}

fun SortedIndex.binarySearchIndex(
    value: Int,
): Int {
    // Looks up value + 1 in keys, so value 4 finds key 5. high is bounded by values.size, so keys
    // and values must have the same length.
    val target = value + 1
    var low = 0
    var high = values.size - 1

    while (low <= high) {
        // An unsigned shift keeps the midpoint correct even if low + high overflows.
        val mid = (low + high) ushr 1
        val midValue = keys[mid]
        when {
            midValue < target -> low = mid + 1
            midValue > target -> high = mid - 1
            else -> return mid
        }
    }

    // Insertion point when the value is absent
    return low
}


class BlackToWhiteColorFilter : ProducerFactory, ScaleProvider, Converter {

    override fun fail(error: FailureException): Any {
        throw error
    }

    override fun convert(value: Any?): Any {
        // Throws ClassCastException unless value is a NumericValue.
        return (value as NumericValue).asLong()
    }

    override fun parse(reader: ValueReader, scale: Float): Any {
        // Rounds the scaled float to the nearest whole number.
        return Math.round(ValueReaders.readFloat(reader) * scale)
    }

    companion object {
        @JvmField
        val INSTANCE = BlackToWhiteColorFilter()

        @JvmField
        var styleableAttrs = intArrayOf(R.attr.blurOverlayColor)

        @JvmField
        val DEFAULT = BlackToWhiteColorFilter()
    }
}
