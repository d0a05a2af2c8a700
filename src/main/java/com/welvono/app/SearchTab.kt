package com.welvono.app

/** The result tabs of the search screen. */
enum class SearchTab { USERS, THREADS, TAGS }
