package com.welvono.app

/**
 * A mutable index that EntrySelectionHandler moves past the entries it hands on.
 */
class IntBox {
    var value: Int = 0
}
