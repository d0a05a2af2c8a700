/*
 * Chooses, by an integer kind fixed at construction, one of five checks on a WorkSpec and one test
 * on a tracked value, and hands its tracker to the ws base. The one-argument constructor fixes the
 * kind at 1.
 */
package com.welvono.app

import androidx.work.impl.model.WorkSpec
import android.os.Build

class WorkConstraintController :
    ws<Any?> {
    val constraintKind: Int

    constructor(tracker: fg) : super(tracker) {
        constraintKind = 1
    }

    constructor(tracker: zs, kind: Int) : super(tracker) {
        constraintKind = kind
    }

    /**
     * Kinds 0 and 1, and any kind other than 2 or 3, return a flag of spec.j directly; kinds 2 and
     * 3 compare spec.j.a with bz1 constants.
     */
    override fun b(spec: WorkSpec): Boolean {
        val constraints = spec.j
        return when (constraintKind) {
            0 -> constraints.b
            1 -> constraints.d
            2 -> constraints.a === bz1.CONNECTED
            3 -> run {
                // TEMPORARILY_UNMETERED is accepted only from API 30 on.
                val requiredNetworkType: bz1 = constraints.a
                (requiredNetworkType == bz1.UNMETERED ||
                        (Build.VERSION.SDK_INT >= 30 &&
                                requiredNetworkType == bz1.TEMPORARILY_UNMETERED))
            }

            else -> constraints.e
        }
    }

    override fun c(value: Any?): Boolean {
        return when (constraintKind) {
            // A value of the wrong type for the kind fails the cast with a ClassCastException.
            0, 1 -> isFlagOff(value as Boolean)
            2, 3 -> matchesValue(value as xy1)
            else -> isFlagOff(value as Boolean)
        }
    }

    fun matchesValue(state: xy1): Boolean {
        return when (constraintKind) {
            2 -> !state.a || !state.b
            else -> !state.a || state.c
        }
    }

    fun isFlagOff(value: Boolean): Boolean {
        return when (constraintKind) {
            0, 1 -> !value
            else -> !value
        }
    }
}
