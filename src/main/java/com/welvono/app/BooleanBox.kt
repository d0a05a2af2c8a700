package com.welvono.app

/**
 * A mutable flag that EntrySelectionHandler sets once an entry has been handled.
 */
class BooleanBox {
    var value: Boolean = false
}
