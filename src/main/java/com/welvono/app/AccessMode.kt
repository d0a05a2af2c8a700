package com.welvono.app

/**
 * How a blob is opened; mode is the file mode that ContentResolver takes.
 */
enum class AccessMode(val mode: String) {
    R("r"),
    W("w"),
    RW("rw"),
}
