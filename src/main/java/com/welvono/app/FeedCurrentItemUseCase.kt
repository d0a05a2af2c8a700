package com.welvono.app

/**
 * The item a feed shows now, with what the HUD needs around it.
 */
interface FeedCurrentItemUseCase : SessionRepository
