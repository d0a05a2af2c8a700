package com.welvono.app

import androidx.lifecycle.ViewModel

/** The base of every view model of the app; the factories map view model classes of this type. */
abstract class BaseViewModel : ViewModel()
