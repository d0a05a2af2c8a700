package com.welvono.app

object ResetAnimationValues :
    Function1<AnimatorValues, Unit> {
    /**
     * Zeroes alpha and offset in place on the values passed in.
     */
    override fun invoke(values: AnimatorValues) {
        with(values) {
            alpha = 0
            offset = 0
        }
    }
}
