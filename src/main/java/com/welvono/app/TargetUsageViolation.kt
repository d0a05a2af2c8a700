/*
 * A FragmentTask of kind 1 whose message depends on ruleId: 1 means target fragment, anything else
 * means request code.
 */
package com.welvono.app

import androidx.fragment.app.Fragment

internal class TargetUsageViolation(
    fragment: Fragment,
    ruleId: Int,
) : FragmentTask(
    kind = 1,
    fragment = fragment,
    message = if (ruleId != 1) "Attempting to get target request code from fragment $fragment" else "Attempting to get target fragment from fragment $fragment",
)
