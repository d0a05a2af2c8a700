/*
 * Fragment violation for retain-instance access, always kind 0; a retainingOrRetained of 1 selects
 * the set message, and any other value selects the get message.
 */
package com.welvono.app

import androidx.fragment.app.Fragment

class RetainInstanceViolation(fragment: Fragment, retainingOrRetained: Int) :
    FragmentTask(
        kind = 0,
        fragment = fragment,
        message = if (retainingOrRetained == 1) {
            // set case
            "Attempting to set retain instance for fragment $fragment"
        } else {
            // get case
            "Attempting to get retain instance for fragment $fragment"
        }
    )
