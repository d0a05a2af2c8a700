/*
 * Closed set of audio inputs: a file path, a device id, or a descriptor range given by offset and
 * length.
 */
package com.welvono.audio.bridge

import java.io.FileDescriptor

sealed interface AudioSource {
  class FilePathSource(val filePath: String) : AudioSource
  class DeviceSource(val deviceId: Int) : AudioSource
  class FileDescriptorSource(
    val fileDescriptor: FileDescriptor,
    val offset: Long,
    val length: Long
  ) : AudioSource
}
