package com.welvono.platform.stdlib

/** Maps one model to another, as [MapperSuspend] does without suspending. */
interface Mapper<From, To> {
    fun mapFrom(from: From): To
}
