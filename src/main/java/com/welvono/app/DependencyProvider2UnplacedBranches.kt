package com.welvono.app

import android.content.Context
import com.welvono.app.MainNavigationRouter as MainNavigatorImpl

// DependencyProvider2's branches that no binding reaches and whose classes the first commit does
// not hold: 6 (the profile navigator over the main router; the graph's profile navigator is
// MainNavigationController) and 16 (the permissions helper, which nothing reads). Moved here
// verbatim; listed in out-of-build.txt: not compiled.
internal fun dependencyProvider2UnplacedBranch(dependency: DependencyProvider<*>, index: Int): Any? {
    return when(index) {
      6 -> {
        val mainNavigatorImpl = (dependency.get() as MainNavigatorImpl)
        MainScreenNavigator(mainNavigatorImpl)
      }
      16 -> {
        val context = (dependency.get() as Context)
        AppPreferences(context)
      }
      else -> null
    }
}
