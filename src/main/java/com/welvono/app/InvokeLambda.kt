/*
 * A single shared function object that calls any no-argument function it is given and discards the
 * result.
 */
package com.welvono.app

import kotlin.jvm.internal.Lambda

object InvokeLambda : Function1<Function0<*>, Unit>, Lambda<Unit>(1) {
    override fun invoke(it: Function0<*>) {
        it()
    }
}
