package com.welvono.app

/**
 * The effects laid over a whole scene while it renders, and the transitions between its tracks.
 */
class SceneEffects(val effects: ArrayList<Any>, val transitions: ArrayList<Any>)
