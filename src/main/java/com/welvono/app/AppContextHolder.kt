/*
 * Wraps an Android Context in a plain holder so it travels as one value.
 */
package com.welvono.app

import android.content.Context

class AppContextHolder(val context: Context)
