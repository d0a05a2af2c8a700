package com.welvono.app

object ButtonStateReducer : (PlayerModel.ModelBuilder) -> PlayerModel.ModelBuilder {

    /**
     * The result is enabled only if text is non-empty and the input model was disabled.
     */
    override fun invoke(model: PlayerModel.ModelBuilder) =
        model.copy(isEnabled = model.text.isNotEmpty() && !model.isEnabled)
}
