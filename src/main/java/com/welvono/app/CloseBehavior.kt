/*
 * Declares a close behavior whose only constant is KEEP_OPEN.
 */
package com.welvono.app

enum class CloseBehavior {
    KEEP_OPEN,
}
