package com.welvono.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.welvono.modules.videoeditor.ui.stickers.text.BackEditText
import com.welvono.modules.videoeditor.ui.stickers.text.TextSizeEditorView
import com.welvono.modules.videoeditor.ui.stickers.text.panel.TextEditorBottomPanelView

/** Binding for the text sticker dialog: the views its screen looks up. */
class EditTextDialogBinding(
    private val rootView: ConstraintLayout,
    val cancelButton: AppCompatImageView,
    val okButton: AppCompatImageView,
    val textEditMenu: TextEditorBottomPanelView,
    val textInputEditText: BackEditText,
    val textSizeEditor: TextSizeEditorView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The state handler names the panel, the field and the size editor so.
    val panel get() = textEditMenu
    val editText get() = textInputEditText
    val sizeEditor get() = textSizeEditor
    val confirmButton get() = okButton

    // The panel's option list and its font tab, which the state handler fills and selects first.
    val fontList: RecyclerView get() = textEditMenu.findViewById(R.id.list)
    val fontTab: View get() = textEditMenu.findViewById(R.id.textFont)
}
