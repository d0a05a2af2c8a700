package com.welvono.app

/** The experiment and the variation that the config assigns to this user for one feature. */
data class ExperimentInfo(val experimentId: Long, val variationId: Long)
