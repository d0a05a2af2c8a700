package com.welvono.app

/** Runs the transform on the current data inside the write coroutine. */
internal suspend fun <IN, OUT> transformAndWrite(
    input: IN,
    block: suspend (IN) -> OUT
): OUT = block(input)
