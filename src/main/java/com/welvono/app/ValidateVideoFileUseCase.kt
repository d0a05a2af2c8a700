package com.welvono.app

import android.content.Context

/** The context against which the recorder checks that a picked video can be read. */
class ValidateVideoFileUseCase(val source: Context)
