package com.welvono.app

/**
 * Always updates to VIDEO_EXO_PLAYER with the flag false.
 */
class ModelUpdateAction(val label: String, val detail: String) : (PlayerModel.ModelBuilder) -> PlayerModel {
    override operator fun invoke(builder: PlayerModel.ModelBuilder): PlayerModel =
        builder.update(PlayerModel.PlayerType.VIDEO_EXO_PLAYER, false, label, detail)
}
