package com.welvono.app

sealed class PlayerEntryState {
    /**
     * This is the only subtype, so every PlayerEntryState is Data.
     */
    data class Data(
            val entity: FeedEntity,
            val playerInfo: PlayerInfo,
            val playerEntry: ChipzSource?,
            val dialogVideoAction: DialogVideoAction?,
            val isBlocked: Boolean,
            val isHls: Boolean
    ) : PlayerEntryState()
}
