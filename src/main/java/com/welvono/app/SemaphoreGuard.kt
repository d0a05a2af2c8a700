package com.welvono.app

import java.util.concurrent.Semaphore

/**
 * Holds a semaphore together with a permit flag.
 *
 * @property semaphore The guarded semaphore.
 * @property permit The permit flag, `false` by default.
 */
internal class SemaphoreGuard(var semaphore: Semaphore, var permit: Boolean = false)
