package com.welvono.app

/**
 * What a sheet open over the feed asks of the current video (pause it, repeat it); null when the
 * sheet closes.
 */
interface ActiveBottomSheetUseCase {
    suspend fun handleActiveDialog(pk: DialogVideoAction?)
}
