/*
 * Presents the keys of a BackingMap as a mutable set view. Reads, iteration, clearing and removal
 * go straight to the map, so a change made on either side shows on both. Adding keys is refused
 * with UnsupportedOperationException.
 */
package com.welvono.app

class MapKeySetView<E>(
  private val backing: BackingMap<E, *>
) : AbstractMutableSet<E>() {
  override val size: Int
    get() = backing.length

  override fun add(element: E): Boolean {
    throw UnsupportedOperationException()
  }

  override fun addAll(elements: Collection<E>): Boolean {
    throw UnsupportedOperationException()
  }

  override fun clear() {
    backing.clear()
  }

  override fun iterator(): MutableIterator<E> {
    return BackingMap.KeysIterator(backing)
  }

  override fun contains(element: E): Boolean {
    return backing.containsKey(element)
  }

  override fun isEmpty(): Boolean {
    return backing.isEmpty()
  }

  override fun remove(element: E): Boolean {
    // The mutability check runs before the lookup, so a read-only map fails even when the key is
    // absent.
    backing.checkIsMutable()
    val index = backing.indexOfKey(element)
    if (index < 0) {
      return false
    }
    backing.removeEntryAt(index)
    return true
  }

  /**
   * The mutability check runs first, before the inherited bulk removal touches the map.
   */
  override fun removeAll(elements: Collection<E>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<E>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }
}
