package com.welvono.app

import android.os.Build

/** Android 13 (API 33) or later. */
fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
