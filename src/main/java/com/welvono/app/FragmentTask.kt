/*
 * Abstract base that hands a fragment and an optional message to the fragment strict-mode
 * Violation constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvono.app

import androidx.fragment.app.strictmode.Violation
import androidx.fragment.app.Fragment

abstract class FragmentTask constructor(
    kind: Int,
    fragment: Fragment,
    message: String?,
) : Violation(fragment, message)
