package com.welvono.app

/** The editor's chip events that analytics receives. */
enum class EditorEvents { CHIP_USED, CHIP_SAVED }
