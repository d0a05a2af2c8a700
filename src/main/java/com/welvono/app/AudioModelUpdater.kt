package com.welvono.app

class AudioModelUpdater(val url: String, val title: String) : (ModelBuilder) -> PlayerModel {
    override fun invoke(builder: ModelBuilder): PlayerModel {
        // The player type is fixed to audio ExoPlayer. Only url and title vary.
        return builder.create(
            PlayerType.AUDIO_EXO_PLAYER,
            false,
            url,
            title
        )
    }
}
