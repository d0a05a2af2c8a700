/*
 * Lists sample strings, each styled by one FontWeight on the CLASSIC font type, and passes the
 * tapped item to the callback. It uses the same row layout as TextParamAdapter. As with the other
 * panels, the selected flag is copied into the row only on bind, so the caller must notify the
 * adapter after changing it.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.FontLookup
import com.welvono.app.FontType
import com.welvono.app.FontWeight
import com.welvono.app.R

class TypefaceParamAdapter(
    private val data: List<TypefaceItem>,
    private val onItemSelected: (TypefaceItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TypefaceItem(
        val fontAttribute: FontWeight,
        val text: String,
        var selected: Boolean
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TypefaceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.text_param_item,
                parent,
                false
            ),
            onItemSelected
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TypefaceViewHolder
        val item = data[position]
        holder.itemView.isSelected = item.selected
        // Rebound on every bind so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemSelected(item)
        }
        with(holder.textView) {
            // The font type is fixed, so the rows differ only by weight.
            typeface = FontLookup.createFontStyle(
                FontType.CLASSIC,
                item.fontAttribute
            ).typeface
            // Assignment replaces all paint flags rather than adding to them, so flags from a
            // previous bind never remain on a recycled row.
            paintFlags = item.fontAttribute.paintFlags()
            text = item.text
        }
    }

    override fun getItemCount(): Int = data.size

    class TypefaceViewHolder(
        view: View,
        private val onItemSelected: (TypefaceItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        val textView = itemView.findViewById<TextView>(R.id.text_example)
    }
}
