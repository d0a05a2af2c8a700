/*
 * A layout of nine PetalSelectorItem views, inflated through a binding, that shows a list of item
 * models by position. Three slots get default images at construction. An optional itemStyle
 * attribute is applied to all nine. setData fills slots in order and hides any without a model.
 * One selection listener is shared by every item.
 */
package com.welvono.platform.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvono.platform.uikit.databinding.PetalSelectorBinding
import com.welvono.platform.xcore.inflate

class PetalSelector @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, set, defStyleAttr) {

    data class UiModel(
        val items: List<PetalSelectorItem.UiModelItem>,
    )

    private val binding = inflate(this, PetalSelectorBinding::inflate)

    /**
     * The list order maps model index to slot: index 0 goes to item 1 and index 8 goes to item 9.
     */
    private val items: List<PetalSelectorItem> = listOf(
        binding.petalSelectorItem1.apply {
            setDefaultImage(R.drawable.style)
        },
        binding.petalSelectorItem2,
        binding.petalSelectorItem3,
        binding.petalSelectorItem4,
        binding.petalSelectorItem5.apply {
            setDefaultImage(R.drawable.beauty)
        },
        binding.petalSelectorItem6.apply {
            setDefaultImage(R.drawable.cinema)
        },
        binding.petalSelectorItem7,
        binding.petalSelectorItem8,
        binding.petalSelectorItem9,
    )

    init {
        if (set != null) {
            val typedArray = context.obtainStyledAttributes(set, R.styleable.PetalSelector)
            // Gives 0 when the attribute is absent, and that value is still passed to every item.
            val itemAppearance = typedArray.getResourceId(R.styleable.PetalSelector_itemStyle, 0)
            for (item in items) {
                item.setItemAppearance(itemAppearance)
            }
            typedArray.recycle()
        }
    }

    fun setData(model: UiModel) {
        items.forEachIndexed { index, item ->
            val modeItem = model.items.getOrNull(index)
            // For example, with 4 models, slots 1 to 4 are visible and 5 to 9 are INVISIBLE, so
            // they keep their layout space. Models past the ninth are ignored.
            item.visibility = when (modeItem) {
                null -> View.INVISIBLE
                else -> View.VISIBLE
            }
            if (modeItem != null) {
                // Hidden slots keep whatever data they were last given.
                item.setData(modeItem)
            }
        }
    }

    fun setOnItemSelectChangedListener(listener: ((PetalSelectorItem.UiModelItem, isSelected: Boolean) -> Unit)?) {
        for (item in items) {
            // Passing null clears the listener on every item.
            item.onItemSelectChangedListener = listener
        }
    }
}
