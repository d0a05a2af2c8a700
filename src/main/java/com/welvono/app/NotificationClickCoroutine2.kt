package com.welvono.app

suspend fun NotificationClickCoroutine2(item: NotificationViewHolder) {
    // Click events from eventChannel pass through a 300 ms debounce before each is handled.
    ChipzUtils2.collectLatestSafely(
        ChipzUtils2.debounce(
            item.eventChannel,
            300L
        )) {
        NotificationActionCoroutine(item)
    }
}
