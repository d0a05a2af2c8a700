package com.welvono.app

/** The feeds' name for the refresh timer: refreshState() tells when a refresh is due. */
typealias RefreshTimerUseCase = RefreshTimer
