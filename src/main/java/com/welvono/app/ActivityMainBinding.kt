package com.welvono.app

import android.widget.FrameLayout

/** The view of activity_main: a FrameLayout around mainFragmentContainerView. */
class ActivityMainBinding(val root: FrameLayout)
