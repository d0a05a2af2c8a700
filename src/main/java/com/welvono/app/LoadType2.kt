package com.welvono.app

/** The direction a paging command loads in. */
enum class LoadType2 { APPEND, PREPEND }

typealias LoadType = LoadType2
