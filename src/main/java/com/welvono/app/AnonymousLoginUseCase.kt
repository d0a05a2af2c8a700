/*
 * One suspending action, called as a function through operator invoke.
 */
package com.welvono.app

interface AnonymousLoginUseCase {

    suspend operator fun invoke()
}
