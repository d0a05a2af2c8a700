/*
 * Carries what a player needs for one feed entity: its player info, optional entry and dialog
 * action, plus blocked and HLS flags.
 */
package com.welvono.app

sealed class PlayerEntryState {
    data class EntityData(
            val entity: FeedEntity,
            val playerInfo: FeedPlayerInfoEntity,
            val playerEntry: ChipzSource?,
            val dialogVideoAction: DialogVideoAction?,
            val isBlocked: Boolean,
            val isHls: Boolean
    ) : PlayerEntryState()
}
