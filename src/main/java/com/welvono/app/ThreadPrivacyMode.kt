package com.welvono.app

/** Who may reply to a thread. */
enum class ThreadPrivacyMode { PUBLIC, AUTHORS, PRIVATE_REPEAT, PRIVATE_THREAD }
