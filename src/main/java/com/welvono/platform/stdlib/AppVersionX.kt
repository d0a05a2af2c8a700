package com.welvono.platform.stdlib

import android.content.Context

/** The app's version name from its package info (empty when the manifest gives none). */
val Context.appVersionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
