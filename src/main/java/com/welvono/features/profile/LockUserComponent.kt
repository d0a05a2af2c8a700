/*
 * Profile lock view built on ShapedLinearLayout; on construction it inflates the lock content
 * layout into itself through LockContentContainerInflater and keeps the resulting binding for
 * callers.
 */
package com.welvono.features.profile

import android.content.Context
import android.util.AttributeSet
import com.welvono.app.LockContentContainerInflater
import com.welvono.app.ShapedLinearLayout
import com.welvono.platform.xcore.inflate

class LockUserComponent @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : ShapedLinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    val binding = inflate(LockContentContainerInflater)
}
