/*
 * Closed set of option values: a file path, an integer or a flag.
 */
package com.welvono.audio.bridge

sealed interface AudioOption {
  class PathOption(val filePath: String) : AudioOption
  class IntOption(val value: Int) : AudioOption
  class BooleanOption(val enabled: Boolean) : AudioOption
}
