/*
 * One click listener whose kind picks the action, with receiver, target and payload cast to the
 * types that kind expects. Any other kind does nothing, and an argument of the wrong type throws
 * ClassCastException on click. Kind 4 opens a video mention inside the anchor view's lifecycle
 * scope; kind 6 closes a selector dialog and passes the chosen list item, or null, to a callback.
 */
package com.welvono.app

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welvono.modules.player.ui.VideoMention
import com.welvono.modules.player.ui.VideoMentionView
import com.welvono.platform.uikit.PetalSelectorItem
import com.welvono.platform.uikit.databinding.PetalSelectorItemBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.launch
import ru.eltebex.chat_sdk.entity.EltebexForm

class WidgetClickListener(
    private val receiver: Any?,
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                val anchor = receiver as View
                val mentionView = target as VideoMentionView
                val mention = payload as VideoMention
                // No coroutine starts when the anchor view has no lifecycle owner.
                anchor.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    mentionView.onMentionClick(mention)
                }
            }
            6 -> {
                val dialog = receiver as SelectorDialog
                val onSelected = target as (EltebexForm.Field.List.Item?) -> Unit
                val availableItems = payload as List<EltebexForm.Field.List.Item>
                // The listener is cleared first so that dismissing the dialog here does not
                // trigger it.
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                // Position 0 of the picker means "nothing selected"
                val value = dialog.viewHolder.picker.value
                // A picker value of 3 gives availableItems[2].
                val item = if (value != 0) availableItems[value - 1] else null
                onSelected(item)
            }
        }
    }
}
