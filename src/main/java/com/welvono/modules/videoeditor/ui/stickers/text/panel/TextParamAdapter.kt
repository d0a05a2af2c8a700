/*
 * Lists sample strings, each drawn in the typeface FontLookup gives for its FontType, and passes
 * the tapped item to the callback. Selection lives in each item's mutable flag and only reaches
 * the row state when the row is bound, so the caller changes flags and then notifies the adapter.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.FontLookup
import com.welvono.app.FontType
import com.welvono.app.R

class TextParamAdapter(
    private val data: List<TextItem>,
    private val onItemSelected: (TextItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TextItem(
        val fontFamily: FontType,
        val text: String,
        var selected: Boolean
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.text_param_item,
                parent,
                false
            ),
            onItemSelected
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe by construction: onCreateViewHolder only creates TextViewHolder.
        holder as TextViewHolder
        val item = data[position]
        holder.itemView.isSelected = item.selected
        // Rebound every time, so a recycled row reports the item it currently displays.
        holder.itemView.setOnClickListener {
            onItemSelected(item)
        }
        // Lets each row preview its font.
        holder.textView.typeface = FontLookup.findTypeface(item.fontFamily, false)
        holder.textView.text = item.text
    }

    override fun getItemCount(): Int = data.size

    class TextViewHolder(
        view: View,
        private val onItemSelected: (TextItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        val textView = itemView.findViewById<TextView>(R.id.text_example)
    }
}
