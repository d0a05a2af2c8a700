package com.welvono.app

/**
 * DAO of assets_data.
 */
abstract class RibbonDao : SuspendingSession()
