/*
 * Acts as a function that copies a player model, setting its first four constructor properties to
 * the audio player type, false, url and title.
 */
package com.welvono.app

import com.welvono.app.PlayerModel.PlayerType

class AudioModelUpdater(val url: String, val title: String) : (PlayerModel) -> PlayerModel {
    override fun invoke(builder: PlayerModel): PlayerModel {
        return builder.copy(
            PlayerType.AUDIO_EXO_PLAYER,
            false,
            url,
            title
        )
    }
}
