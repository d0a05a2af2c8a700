/*
 * Tags a view under test with the item picked by the slider while the switch is on, and clears the
 * tag when the switch is off. Slider and switch listeners, which refresh the tag, are registered
 * only while the layout is attached.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.welvono.platform.uikit.databinding.ViewTestingLayoutBinding
import com.welvono.platform.xcore.VIEW_CONTENT_TAG
import com.welvono.platform.xcore.inflate
import com.google.android.material.slider.Slider

class ViewTestingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = inflate(ViewTestingLayoutBinding::inflate)
    private val onSliderChanged = Slider.OnChangeListener { _, _, _ -> invalidateState() }
    private lateinit var items: Array<out Any>
    private val onSwitchChanged =
        CompoundButton.OnCheckedChangeListener { button, checked -> handleSwitchChanged(button, checked) }

    private fun invalidateState() {
        // The view under test is taken as the child at index 1; without it nothing happens.
        val testingView = getChildAt(1) ?: return
        if (!binding.checker.isChecked) {
            testingView.setTag(VIEW_CONTENT_TAG, null)
            return
        }
        // The slider value truncates to an index, e.g. value 2.0 with three items picks items[2];
        // items() must run before the switch turns on.
        testingView.setTag(VIEW_CONTENT_TAG, items[binding.slider.value.toInt()])
    }

    private fun handleSwitchChanged(button: CompoundButton, checked: Boolean) {
        invalidateState()
    }

    fun items(vararg items: Any) {
        this.items = items
        // Three items give a range ending at 2, one index per item.
        binding.slider.valueTo = items.size.toFloat() - 1
        invalidateState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.slider.addOnChangeListener(onSliderChanged)
        binding.checker.setOnCheckedChangeListener(onSwitchChanged)
    }

    override fun onDetachedFromWindow() {
        binding.checker.setOnCheckedChangeListener(null)
        binding.slider.removeOnChangeListener(onSliderChanged)
        super.onDetachedFromWindow()
    }
}
