/*
 * A NavController subclass built from an Android Context, adding no behaviour.
 */
package com.welvono.app

import androidx.navigation.NavController
import android.content.Context

class ContextView @JvmOverloads constructor(
    context: Context,
) : NavController(context)
