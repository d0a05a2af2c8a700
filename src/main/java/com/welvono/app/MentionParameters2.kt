/*
 * Holds optional center, size and angle values. Its toString labels them MentionParametersEntity
 * rather than the class's own name.
 */
package com.welvono.app

data class MentionParameters2(
    val centerX: Double?,
    val centerY: Double?,
    val width: Double?,
    val height: Double?,
    val angle: Double?
) {

    override fun toString(): String {
        return "MentionParametersEntity(" +
                "centerX=" + centerX + ", " +
                "centerY=" + centerY + ", " +
                "width=" + width + ", " +
                "height=" + height +
                ", angle=" + angle +
                ")"
    }
}
