package com.welvono.app

/**
 * Read-only list of the loaded [items], padded with `null` placeholders before and after them.
 *
 * @property items the currently loaded items
 * @property placeholdersBefore number of placeholders before the currently loaded items
 * @property placeholdersAfter number of placeholders after the currently loaded items
 */
class ItemSnapshotList<T>(
  private val items: ArrayList<T>,
  private val placeholdersBefore: Int,
  private val placeholdersAfter: Int

) : AbstractList<T?>() {

  override val size: Int
    get() = placeholdersBefore + items.size + placeholdersAfter


  /**
   * With 2 placeholders before, 3 items and 1 after, size is 6. Indices 0–1 and 5 give null, 2–4
   * give items 0–2, and any other index throws.
   */
  override operator fun get(index: Int): T? {
    return when {
      index in 0 until placeholdersBefore -> null
      index in placeholdersBefore until placeholdersBefore + items.size -> {
        items[index - placeholdersBefore]
      }
      index in (placeholdersBefore + items.size) until placeholdersBefore + items.size + placeholdersAfter -> null

      else -> {
        throw IndexOutOfBoundsException(
          "Illegal attempt to access index $index in ItemSnapshotList of size $size"
        )
      }
    }
  }
}
