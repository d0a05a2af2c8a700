/*
 * Sets enter and exit on an AnimBuilder to 0, leaving popEnter and popExit untouched.
 */
package com.welvono.app

import androidx.navigation.AnimBuilder

object ResetAnimationValues :
    Function1<AnimBuilder, Unit> {
    override fun invoke(values: AnimBuilder) {
        with(values) {
            enter = 0
            exit = 0
        }
    }
}
