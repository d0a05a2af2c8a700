package com.welvono.app

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The test sheets' results ([BottomSheetResultHandler]'s source): fetchPage hands the picked row's
 * index to whoever observes the flow at that moment.
 */
class TestBottomSheetResultRepository : SessionSource {

    override val flow = MutableSharedFlow<Any?>()

    override suspend fun fetchPage(index: Int) {
        flow.emit(index)
    }
}
