/*
 * Mutable holder for a navigation fragment manager, a context, an initialized flag and a pending
 * job.
 */
package com.welvono.app

import android.content.Context
import kotlinx.coroutines.Job

class NavigationState(
    var mainNavigationFragmentManager: MainNavigationFragmentManager,
    var context: Context
) {
    var initialized: Boolean = false
    var pending: Job? = null
}
