package com.welvono.app

/**
 * One layer of the scene renderer; [init] attaches it to the sprites before the first frame.
 */
interface Drawer : Playable {
    suspend fun init()
}
