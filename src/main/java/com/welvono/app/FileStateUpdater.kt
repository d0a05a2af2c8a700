package com.welvono.app

import java.io.File

class FileStateUpdater(private val file: File) : (PublishState) -> PublishState {
    /**
     * Returns a copy with only coverFile replaced; other fields stay unchanged.
     */
    override fun invoke(state: PublishState) = state.copy(coverFile = file)
}
