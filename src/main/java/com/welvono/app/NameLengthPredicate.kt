/*
 * Accepts names of 10 to 17 characters; until excludes 18.
 */
package com.welvono.app

object NameLengthPredicate : Function1<String, Boolean>{
    override fun invoke(name: String): Boolean {
        return name.length in 10 until 18
    }
}
