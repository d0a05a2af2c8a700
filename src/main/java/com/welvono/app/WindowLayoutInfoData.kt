/*
 * Wraps a list of BoundsProvider values with value semantics: equality and hash depend on the list
 * alone, and toString joins the elements with commas.
 */
package com.welvono.app

class WindowLayoutInfoData(
    val displayFeatures: List<BoundsProvider>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so a subclass instance never equals a base instance.
        if (other == null || WindowLayoutInfoData::class != other::class) return false

        other as WindowLayoutInfoData

        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        // Two features A and B print as "WindowLayoutInfo{ DisplayFeatures[A, B] }".
        return displayFeatures
            .joinToString(
                separator = ", ",
                prefix = "WindowLayoutInfo{ DisplayFeatures[",
                postfix = "] }"
            )
    }
}
