/*
 * An empty-state layout that inflates its content through EmptyRepeatsContainerBindingInflater at
 * construction and holds no state or listeners.
 */
package com.welvono.features.profile

import android.content.Context
import android.util.AttributeSet
import com.welvono.app.EmptyRepeatsContainerBindingInflater
import com.welvono.app.ShapedLinearLayout
import com.welvono.platform.xcore.inflate

class EmptyRepeatsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShapedLinearLayout(context, attrs, 0, 0) {
    init {
        inflate(EmptyRepeatsContainerBindingInflater)
    }
}
