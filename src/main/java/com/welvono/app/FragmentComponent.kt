package com.welvono.app

import com.welvono.features.profile.DebugMenuFragment
import com.welvono.features.profile.support.SupportActivity

/** The profile feature's component: fills the dependencies of its screens. */
interface FragmentComponent : PreviewEngine {
    fun inject(dependencies: SupportActivity.Dependencies)
    fun inject(fragment: DebugMenuFragment)
}
