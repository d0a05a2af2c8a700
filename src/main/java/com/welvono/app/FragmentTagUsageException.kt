@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.fragment.app.strictmode.Violation
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A [PolicyViolation] for a use of the &lt;fragment> tag that adds a fragment to a container.
 */
class FragmentTagUsageException(fragment: Fragment, container: ViewGroup?) : Violation(
    fragment,
    "Attempting to use <fragment> tag to add fragment " +
            fragment +
            " to container " + container
)
