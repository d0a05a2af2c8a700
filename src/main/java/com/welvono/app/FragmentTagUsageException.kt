package com.welvono.app

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A [PolicyViolation] for a use of the &lt;fragment> tag that adds a fragment to a container.
 */
class FragmentTagUsageException(fragment: Fragment, container: ViewGroup?) : PolicyViolation(
    fragment,
    "Attempting to use <fragment> tag to add fragment " +
            fragment +
            " to container " + container
)
