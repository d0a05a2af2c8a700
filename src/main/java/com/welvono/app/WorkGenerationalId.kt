/*
 * Value type naming a work spec at one generation; two ids are equal only when both fields match,
 * and hashCode combines the same two fields.
 */
package com.welvono.app

class WorkGenerationalId(val workSpecId: String, val generation: Int) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkGenerationalId) return false

        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        // The same spec at generations 0 and 1 gives hashes that differ by 1.
        result = 31 * result + generation
        return result
    }

    public override fun toString(): String {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")"
    }
}
