@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.NodeList

/**
 * The job can hold this node directly as its state. In that role it always reports itself active,
 * with no list.
 */
internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport

    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    final override fun dispose() {
        val jobSupport = job
        // If the compare-and-set fails because the state changed underneath, the loop reads the
        // state again and retries.
        while (true) {
            val state = jobSupport.state
            if (state !is JobNode) {
                // A node held inside a list is unlinked from that list
                if (state is Incomplete && state.list != null) {
                    remove()
                }
                return
            }
            // Some other node is the state, so there is nothing to detach.
            if (state !== this) {
                return
            }
            // This node is the job's only state: reset it to the empty active state
            if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, EMPTY_ACTIVE)) {
                return
            }
        }
    }

    final override fun toString(): String {
        return javaClass.simpleName + "@" + hexAddress + "[job@" + job.hexAddress + "]"
    }
}
