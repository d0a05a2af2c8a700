/*
 * Abstract named item: subclasses compute its size, lastUpdateTime starts at -1, and toString
 * returns the name.
 */
package com.welvono.app

import okhttp3.internal.concurrent.TaskQueue

abstract class NamedBase(name: String, flags: Boolean) {
  val name: String
  val flags: Boolean
  var lastUpdateTime: Long = -1

  var listener: TaskQueue? = null

  init {
    this.name = name
    this.flags = flags
  }

  abstract fun computeSize(): Long

  final override fun toString(): String {
    return name
  }
}
