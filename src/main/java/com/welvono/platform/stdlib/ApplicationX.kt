package com.welvono.platform.stdlib

import android.app.Application
import android.content.Context

/** The application this context belongs to. */
fun Context.getApplication(): Application = applicationContext as Application
