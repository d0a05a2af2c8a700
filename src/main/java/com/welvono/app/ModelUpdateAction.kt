/*
 * Turns any PlayerModel into a copy set to VIDEO_EXO_PLAYER, false, and this label and detail.
 */
package com.welvono.app

class ModelUpdateAction(val label: String, val detail: String) : (PlayerModel) -> PlayerModel {
    override operator fun invoke(builder: PlayerModel): PlayerModel =
        builder.copy(PlayerModel.PlayerType.VIDEO_EXO_PLAYER, false, label, detail)
}
