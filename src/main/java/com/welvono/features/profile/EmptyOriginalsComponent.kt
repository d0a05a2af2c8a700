/*
 * An empty-state view whose button calls mainNavigator.navigateToRecord. In init it inflates its
 * binding, injects itself from the component found through its context, and creates a coroutine
 * scope. On detach the scope is cancelled and cleared, and on the next attach it is recreated.
 */
package com.welvono.features.profile

import android.content.Context
import android.util.AttributeSet
import com.welvono.app.ComponentLocator
import com.welvono.app.EmptyOriginalsBinding
import com.welvono.app.FragmentComponent
import com.welvono.app.MainNavigator
import com.welvono.app.ShapedLinearLayout
import com.welvono.platform.xcore.createCoroutineScope
import com.welvono.platform.xcore.inflate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class EmptyOriginalsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShapedLinearLayout(context, attrs, 0, 0) {

    @Inject
    lateinit var mainNavigator: MainNavigator

    private var coroutineScope  : CoroutineScope? = null

    init {
        val viewBinding = inflate(EmptyOriginalsBinding::inflate)
        // This runs during construction, so mainNavigator is set before any click can read it.
        ComponentLocator.locate(context, FragmentComponent::class.java).inject(this)
        coroutineScope = createCoroutineScope()

        viewBinding.button.setOnClickListener {
            mainNavigator.navigateToRecord()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps the scope made in init on the first attach instead of replacing it.
        if (coroutineScope == null)
            coroutineScope = createCoroutineScope()
    }

    override fun onDetachedFromWindow() {
        // The scope is cancelled before it is cleared, so work started in it does not outlive the
        // detach.
        coroutineScope?.cancel()
        coroutineScope = null
        super.onDetachedFromWindow()
    }
}
