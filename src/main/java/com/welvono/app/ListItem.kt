package com.welvono.app

/** A row of the users search list, as DiffCallback compares them. */
typealias ListItem = UserShortEntity
