package com.welvono.app

/**
 * The config every feed player is built from.
 */
class PlayerConfigHolder(val config: PlayerConfig)
