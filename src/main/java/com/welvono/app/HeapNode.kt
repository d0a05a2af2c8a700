package com.welvono.app

/**
 * A node of [BinaryHeap]: the heap that holds it and its index there (-1 once removed).
 */
interface HeapNode {
    var heap: BinaryHeap<*>?
    var index: Int
}
