package com.welvono.app

/**
 * Stateless singleton that simply invokes the given ActionInvoker.
 */
object InvokeLambda : Function1<ActionInvoker, Unit>, LambdaBase(1) {
    override fun invoke(it: ActionInvoker) {
        it()
    }
}
