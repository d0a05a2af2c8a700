/*
 * Accepts a string only when its length is 10 through 17 characters.
 */
package com.welvono.app

object PhoneLengthValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        val numberLength = value.length

        return numberLength in 10..<18
    }
}
