/*
 * Wraps an upstream flow so that collecting it runs every upstream value through
 * NicknameFieldCollector; each collect call collects the upstream again.
 */
package com.welvono.app

import com.welvono.features.auth.presentation.createnickname.CreateNicknameFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NicknameFieldFlow(
    private val upstream: Flow<Any?>,
    private val fragment: CreateNicknameFragment
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            NicknameFieldCollector(collector, fragment)
        )
    }
}
