/*
 * Wraps the edit_text_panel_view children that are inflated straight into the text panel. These
 * are the background, colour, font and style tabs, the option list, the no-result view and the
 * users list. The panel itself serves as root, and every child is looked up under it.
 */
package com.welvono.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.welvono.modules.videoeditor.ui.stickers.text.panel.EditTextPanelColorView
import com.welvono.modules.videoeditor.ui.stickers.text.panel.EditTextPanelTextView

/** Binding for edit_text_panel_view, merged into the text panel: its four tabs, option list and mention list. */
class EditTextPanelViewBinding(
    private val rootView: ViewGroup,
    val list: RecyclerView,
    val noResult: View,
    val textBackground: EditTextPanelColorView,
    val textColor: EditTextPanelColorView,
    val textFont: EditTextPanelTextView,
    val textStyle: EditTextPanelTextView,
    val users: RecyclerView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditTextPanelViewBinding {
            // With a non-null root and no attach flag, the layout is added into the parent. The
            // children therefore live under the parent, and no separate root exists.
            inflater.inflate(R.layout.edit_text_panel_view, parent)
            // Each lookup throws at the first missing child, naming its resource, instead of
            // passing null on.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // The parent is passed as root, so getRoot returns the panel itself.
            return EditTextPanelViewBinding(
                parent, child(R.id.list), child(R.id.noResult), child(R.id.textBackground),
                child(R.id.textColor), child(R.id.textFont), child(R.id.textStyle), child(R.id.users)
            )
        }
    }
}
