/*
 * Keeps HeapNode elements in a binary min-heap stored in an array, where each node records its own
 * slot in index and its owning heap. insert places a node at the end and sifts it up, and poll
 * takes slot 0 through removeAt. removeAt moves the last element into the hole and then sifts it
 * up or down. swap updates both nodes' index together with the array. insert and poll are
 * synchronized, while isEmpty reads the volatile size without locking.
 */
package com.welvono.app

class BinaryHeap<T> where T : HeapNode, T : Comparable<T> {
    private var heap: Array<T?>? = null

    @Volatile
    private var size = 0

    @Synchronized
    fun insert(node: T) {
        node.heap = this
        var h = heap

        if (h == null) {
            @Suppress("UNCHECKED_CAST")
            h = arrayOfNulls<HeapNode>(4) as Array<T?> // initial capacity = 4
            heap = h
        } else if (size >= h.size) {
            // A full array doubles: a size of 4 grows to 8, and the old entries keep their slots.
            h = h.copyOf(size * 2)
            heap = h
        }

        h[size] = node
        node.index = size++
        siftUp(size - 1)
    }

    val isEmpty: Boolean
        get() = size == 0

    private fun removeAt(index: Int): T {
        var i = index
        val h = heap!!

        val result = h[i]!!
        size--
        if (i < size) {
            swap(i, size)

            val parent = (i - 1) / 2
            // The moved element rises if it is smaller than its parent; otherwise it sinks below
            // the smaller of its children.
            if (i > 0 && h[i]!! < h[parent]!!) {
                swap(i, parent)
                siftUp(parent)
            } else {
                var child: Int
                while (i * 2 + 1 < size) {
                    child = i * 2 + 1
                    val h2 = heap!!
                    if (child + 1 < size && h2[child + 1]!! < h2[child]!!) {
                        child++
                    }

                    if (h2[i]!! <= h2[child]!!) break

                    swap(i, child)
                    i = child
                }
            }
        }

        // The removed node loses its heap link and gets index -1, so it no longer claims a slot,
        // and the freed last slot is nulled.
        result.heap = null
        result.index = -1
        h[size] = null
        return result
    }

    @Synchronized
    fun poll(): T? {
        return if (size > 0) {
            removeAt(0)
        } else {
            null
        }
    }

    private fun siftUp(start: Int) {
        var i = start
        val h = heap!!

        while (i > 0) {
            val parent = (i - 1) / 2
            if (h[parent]!! <= h[i]!!) break
            swap(i, parent)
            i = parent
        }
    }

    private fun swap(i: Int, j: Int) {
        val h = heap!!
        val n1 = h[i]!!
        val n2 = h[j]!!
        h[i] = n2
        h[j] = n1
        n1.index = j
        n2.index = i
    }
}
