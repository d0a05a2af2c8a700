package com.welvono.app

import javax.inject.Qualifier

/**
 * Marks the view-model factory of the resend timer on the SMS code screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TimerViewModelFactory
