/*
 * Upstream collector behind ChannelFlowTransformLatest. Every incoming value replaces the
 * transform job held in the shared latestJob reference, so only the newest value's transform keeps
 * running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class

TransformLatestCollector<T, R>(
    private val latestJob: MutableStateRef<Job?>,
    private val scope: CoroutineScope,
    private val outer: ChannelFlowTransformLatest<T, R>,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {
    override suspend fun

    emit(value: T) {
        val previousFlow = latestJob.value
        // Cancel the running transform and wait for it before starting the next one
        previousFlow?.apply {
            cancel(ChildCancelledException())
            join()
        }
        // UNDISPATCHED runs the transform on the current thread until its first suspension before
        // emit returns. The stored job is what the next value cancels.
        latestJob.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            outer.transform.invoke(collector, value)
        }
    }
}
