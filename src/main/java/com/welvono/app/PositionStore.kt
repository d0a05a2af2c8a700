/*
 * Keeps vertical and horizontal scroll positions per source string in two in-memory maps. Each key
 * is the source plus a fixed suffix. Setting null removes an entry, which the has-checks then
 * report as absent.
 */
package com.welvono.app

class PositionStore : FeedStateRepository {
    private val verticalPositions = mutableMapOf<String, Int>()
    private val horizontalPositions = mutableMapOf<String, Int>()

    override fun getPosition(source: String): Int {
        // A missing entry reads as 0, and a stored negative is clamped, so -3 returns 0.
        return (verticalPositions["${source}_last_position"] ?: 0).coerceAtLeast(0)
    }

    override fun setPosition(source: String, position: Int?) {
        if (position != null) {
            verticalPositions["${source}_last_position"] = position
        } else {
            verticalPositions.remove("${source}_last_position")
        }
    }

    override fun hasHorizontalPosition(source: String): Boolean =
        horizontalPositions.containsKey("${source}last_horizontal_position")

    override fun hasPosition(source: String) =
        verticalPositions.containsKey("${source}_last_position")

    /**
     * Unlike getPosition, this getter does not clamp, so a stored negative value is returned
     * unchanged.
     */
    override fun getHorizontalPosition(source: String): Int =
        horizontalPositions["${source}last_horizontal_position"] ?: 0

    override fun setHorizontalPosition(source: String, position: Int?) {
        if (position != null) {
            horizontalPositions["${source}last_horizontal_position"] = position
        } else {
            horizontalPositions.remove("${source}last_horizontal_position")
        }
    }
}
