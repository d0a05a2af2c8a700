/*
 * Declares one inject overload per profile-feature screen, plus the support activity's dependency
 * holder and the empty-originals component; an implementation fills each target's members. It also
 * inherits whatever PreviewEngine declares.
 */
package com.welvono.app

import com.welvono.features.profile.DebugMenuFragment
import com.welvono.features.profile.EmptyOriginalsComponent
import com.welvono.features.profile.presentation.ui.EditProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedBookmarksFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileFeedThreadsFragment
import com.welvono.features.profile.presentation.ui.ProfileFragment
import com.welvono.features.profile.presentation.ui.ProfileRepeatsFragment
import com.welvono.features.profile.presentation.ui.ProfileThreadsFragment
import com.welvono.features.profile.support.SupportActivity

/** The profile feature's component: fills the dependencies of its screens. */
interface FragmentComponent : PreviewEngine {
    /**
     * Takes the activity's Dependencies holder, not the activity itself.
     */
    fun inject(dependencies: SupportActivity.Dependencies)
    fun inject(fragment: DebugMenuFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: EditProfileFragment)
    fun inject(fragment: ProfileThreadsFragment)
    fun inject(fragment: ProfileRepeatsFragment)
    fun inject(fragment: ProfileBookmarksFragment)
    /**
     * The feed variants of threads, repeats and bookmarks are distinct types from the list
     * variants above, so each needs its own overload, chosen by the argument's static type.
     */
    fun inject(fragment: ProfileFeedThreadsFragment)
    fun inject(fragment: ProfileFeedRepeatsFragment)
    fun inject(fragment: ProfileFeedBookmarksFragment)
    fun inject(component: EmptyOriginalsComponent)
}
