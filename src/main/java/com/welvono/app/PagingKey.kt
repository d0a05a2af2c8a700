/*
 * Pairs a paging key with its load type. Only REFRESH may carry a null key; otherwise construction
 * throws IllegalArgumentException.
 */
package com.welvono.app

import androidx.paging.LoadType

class PagingKey<K : Any>(
  type: LoadType,
  val key: K?
)  {
  init {
    require(type == LoadType.REFRESH || key != null) {
      "Key must be non-null for prepend/append"
    }
  }
}
