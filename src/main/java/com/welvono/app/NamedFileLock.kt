/*
 * Pairs an in-process lock with an optional file lock on name.lck in the given directory.
 * Instances whose lock files have the same absolute path share one ReentrantLock from the
 * companion map, so threads serialize first; lock(true) then also holds a FileChannel lock for
 * other processes. unlock closes that channel, releasing the file lock, then the thread lock, so
 * it must run on the locking thread.
 */
package com.welvono.app

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class NamedFileLock(name: String, lockDir: File, private val createLockFile: Boolean) {
  private val lockFile: File
  @SuppressLint("SyntheticAccessor") private val threadLock: Lock
  private var channel: FileChannel? = null

  init {
    lockFile = File(lockDir, name + ".lck")
    val uniqueName: String = lockFile.getAbsolutePath()
    threadLock = synchronized(LOCKS) {
      var tmplock: Lock? = LOCKS.get(uniqueName)
      if (tmplock == null) {
        tmplock = ReentrantLock()
        LOCKS.put(uniqueName, tmplock)
      }
      tmplock
    }
  }

  fun lock(crossProcess: Boolean) {
    threadLock.lock()
    if (crossProcess) {
      try {
        // In case the ".lck" directory hasn't been created
        val lockParentDir = lockFile.getParentFile()
        if (lockParentDir != null) {
          lockParentDir.mkdirs()
        }
        val fc = FileOutputStream(lockFile).getChannel()
        try {
          fc.lock()
        } catch (e: IOException) {
          fc.close()
          throw e
        }
        channel = fc
      } catch (e: IOException) {
        channel = null
      }
    }
  }

  fun unlock() {
    try {
      val fc = channel
      fc?.close()
    } catch (e: IOException) {
    }
    threadLock.unlock()
  }

  companion object {
    private val LOCKS: MutableMap<String?, Lock> = HashMap<String?, Lock>()
  }
}
