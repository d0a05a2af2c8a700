/*
 * Walks a file tree depth-first with a stack of directory frames and caches one found file at a
 * time. hasNext searches for and caches a file, and next returns it and resets the state, so
 * repeated hasNext calls never skip a file. The search casts the instance to
 * FileWalkSequence.WalkIterator, so it only works for that type.
 */
package com.welvono.app

import java.io.File
import java.util.NoSuchElementException

/**
 * Base iterator whose next element is found by walking the file tree of a [FileWalk.WalkIterator].
 */
abstract class FileTreeIterator<T>() : Iterator<T> {
    var state = State.Ready
    var current: T? = null

    override fun hasNext(): Boolean {
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Next -> true
            else -> {
                // The state stays Failed if the search below throws, so any later hasNext or next
                // call fails the require check.
                state = State.Failed
                // Descend until a file is found or every frame is exhausted
                val walker = this as FileWalkSequence.WalkIterator
                var file: File?
                while (true) {
                    val frame = walker.stack.peek()
                    if (frame == null) {
                        file = null
                        break
                    }
                    file = frame.next()
                    if (file == null) {
                        walker.stack.pop()
                        continue
                    }
                    // A frame's own root, a non-directory, or anything found at maximum stack
                    // depth is returned. Any other directory gets its own frame instead.
                    if (file == frame.root || !file.isDirectory || walker.stack.size >= walker.walk.maxDepth) {
                        break
                    }
                    walker.stack.push(walker.createNode(file))
                }
                if (file != null) {
                    walker.current = file
                    walker.state = State.Next
                } else {
                    walker.state = State.Done
                }
                (state == State.Next)
            }
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Clears the cached state so the following hasNext searches for a new file.
        state = State.Ready
        @Suppress("UNCHECKED_CAST")
        return current as T
    }

    enum class State { Ready, Next, Done, Failed }
}
