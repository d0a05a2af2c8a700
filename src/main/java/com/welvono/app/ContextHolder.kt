package com.welvono.app

import android.content.Context

/**
 * Holds the Context as passed, so an Activity stays reachable while this lives.
 */
public class ContextHolder(

    val context: Context
)
