package com.welvono.app

import android.content.Context

// DependencyProvider2's branch that no binding reaches and whose class the first commit does not
// hold: 16 (the permissions helper, which nothing reads). Moved here verbatim; listed in
// out-of-build.txt: not compiled.
internal fun dependencyProvider2UnplacedBranch(dependency: DependencyProvider<*>, index: Int): Any? {
    return when(index) {
      16 -> {
        val context = (dependency.get() as Context)
        AppPreferences(context)
      }
      else -> null
    }
}
