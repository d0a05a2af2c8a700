package com.welvono.app

import java.io.File
import java.util.ArrayDeque

/**
 * Sequence of the files under a start file, walked bottom-up.
 */
class FileWalkSequence (
    @JvmField val start: File
) : Sequence<File> {

    /**
     * Fixed at BOTTOM_UP, so createNode builds a BottomUpNode for every directory.
     */
    @JvmField val direction: FlowDirection = FlowDirection.BOTTOM_UP

    @JvmField val maxDepth : Int = Int.MAX_VALUE

    /** Abstract class that encapsulates file visiting in some order, beginning from a root [File]. */
    abstract class FileWalkNode(@JvmField val root: File) {
        /**
         * Call of this function proceeds to a next [File] of walk
         * and returns it or returns `null` if there are no more files to visit.
         */
        abstract fun next(): File?
    }

    /** Abstract node that provides basic functionality. */
    abstract class DirectoryNode(rootDir: File) : FileWalkNode(rootDir) {

        /** List of files to be visited yet. */
        var children : Array<File>? = null

        /** Counter showing amount of [children] visited so far. */
        var childIndex = 0
    }

    inner class WalkIterator : FileTreeIterator<File>() {
        val walk get() = this@FileWalkSequence

        /** Internal stack used for files visiting. */
        val stack = ArrayDeque<FileWalkNode>()

        init {
            // The stack starts with a single node for start.
            if (start.isDirectory) {
                stack.push(createNode(start))
            } else if (start.isFile) {
                stack.push(SingleFileNode(start))
            } else {
                // Neither a directory nor a file: nothing to walk.
                state = State.Done
            }
        }

        fun createNode(it: File) : DirectoryNode {
            return when(direction) {
                FlowDirection.TOP_DOWN -> TopDownNode(it)
                FlowDirection.BOTTOM_UP -> BottomUpNode(it)
            }
        }

        /**
         * Single file enters walk.
         * Its first and the only "child" is the starting file itself.
         */
        inner class SingleFileNode(rootFile: File) : FileWalkNode(rootFile) {

            var visited = false

            /**
             * Returns the file on the first call, then null on every later call.
             */
            override fun next(): File? {
                if (visited) {
                    return null
                }
                visited = true

                return root
            }
        }

        /**
         * Directory enters walk. First, it returns the directory itself,
         * and then each of its children.
         */
        inner class TopDownNode(rootDir: File) : DirectoryNode(rootDir) {

            var rootVisited = false

            override fun next(): File? {
                if (!rootVisited) { // First visit the directory itself
                    rootVisited = true
                    return root
                }
                val c = children
                // Once every child has been returned, all further calls return null.
                if (c != null && childIndex >= c.size) {
                    return null
                } else if (children == null) {
                    // Then list the children
                    children = root.listFiles()

                    // A null listing (unreadable, or not a directory) or an empty one ends the
                    // node after yielding only the directory.
                    val ch = children ?: return null

                    if (ch.isEmpty()) {
                        return null
                    }
                }
                // childIndex was bounds-checked above and children is non-null here, so the
                // post-increment stays in range.
                return children!![childIndex++]
            }
        }

        /**
         * Directory enters walk. First, it returns each of its children,
         * and then the directory itself.
         * Empty directory returns only the directory itself.
         */
        inner class BottomUpNode(rootDir: File) : DirectoryNode(rootDir) {

            var rootVisited = false

            /** Indicates whether listing the children of rootDir failed or not. */
            var childrenListed = false

            /**
             * listFiles runs at most once: a null result sets childrenListed, so the listing is
             * never retried.
             */
            override fun next(): File? {
                if (!childrenListed && children == null) {
                    // First list the children
                    children = root.listFiles()
                    if (children == null) { // this is file, or non-existent
                        childrenListed = true
                    }
                }

                val c1 = children
                if (c1 != null && childIndex < c1.size) { // then go through all children
                    // Children come back in listFiles order, which is not sorted.
                    return c1[childIndex++]
                }

                // After the children visit itself
                return if (!rootVisited) {
                    rootVisited = true
                    root
                } else null
            }
        }
    }

    override fun iterator(): Iterator<File> {
        return WalkIterator()
    }
}
