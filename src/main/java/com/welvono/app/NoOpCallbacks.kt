package com.welvono.app

/** The default image-load callbacks: nothing happens on success or on error. */
object NoOpSuccessAction : () -> Unit {
    override fun invoke() = Unit
}

object NoOpErrorAction : () -> Unit {
    override fun invoke() = Unit
}

object NoOpSuccessCallback : () -> Unit {
    override fun invoke() = Unit
}

object NoOpErrorCallback : () -> Unit {
    override fun invoke() = Unit
}
