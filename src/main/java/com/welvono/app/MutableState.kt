package com.welvono.app

/** The view models' observable state holder: AndroidX MutableLiveData. */
typealias MutableState<T> = androidx.lifecycle.MutableLiveData<T>
