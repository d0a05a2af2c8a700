/*
 * Holds a major.minor.patch version with an optional pre-release label, parses it from strings and
 * orders versions by number. Equality, hashing and ordering use only the three numbers, so
 * 1.2.3-beta equals 1.2.3, while toString adds the label back.
 */
package com.welvono.app

import java.math.BigInteger
import java.util.regex.Pattern

class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String,
) : Comparable<SemanticVersion> {

    /**
     * Packs the numbers as major times 2^64 plus minor times 2^32 plus patch, so 1.2.3 sorts below
     * 1.3.0 because its middle 32-bit field is smaller.
     */
    private val sortKey: BigInteger by lazy {
        major.toBigInteger()
            .shl(Int.SIZE_BITS)
            .or(minor.toBigInteger())
            .shl(Int.SIZE_BITS)
            .or(patch.toBigInteger())
    }

    override fun compareTo(other: SemanticVersion): Int = sortKey.compareTo(other.sortKey)

    override fun equals(other: Any?): Boolean = when {
        other !is SemanticVersion -> false
        else -> major == other.major &&
            minor == other.minor &&
            patch == other.patch
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        // A blank label is dropped, so ONE prints as 1.0.0.
        val suffix = if (preRelease.isNotBlank()) "-$preRelease" else ""
        return buildString {
            append(major).append('.')
            append(minor).append('.')
            append(patch)
            append(suffix)
        }
    }

    companion object {
        val ZERO = SemanticVersion(0, 0, 0, "")
        val ZERO_ONE = SemanticVersion(0, 1, 0, "")
        val ONE = SemanticVersion(1, 0, 0, "")
    }

    object VersionParser {
        fun parse(version: String?): SemanticVersion? {
            // Null, blank or non-matching input gives null rather than a version.
            if (version.isNullOrBlank())
                return null

            val matcher = PATTERN.matcher(version)
            if (!matcher.matches())
                return null

            val major = matcher.group(1)?.toInt() ?: return null
            val minor = matcher.group(2)?.toInt() ?: return null
            val patch = matcher.group(3)?.toInt() ?: return null
            val preRelease = matcher.group(4) ?: ""
            return SemanticVersion(major, minor, patch, preRelease)
        }

        /**
         * The whole string must match, and minor and patch are required: "2.10.3-beta" gives 2,
         * 10, 3 and beta, while "1.2" yields null.
         */
        private val PATTERN = Pattern.compile(
            /* pattern = */ "(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?",
        )
    }
}
