package com.welvono.app

import androidx.navigation.AnimBuilder as AnimatorValues

object ResetAnimationValues :
    Function1<AnimatorValues, Unit> {
    /**
     * Zeroes alpha and offset in place on the values passed in.
     */
    override fun invoke(values: AnimatorValues) {
        with(values) {
            enter = 0
            exit = 0
        }
    }
}
