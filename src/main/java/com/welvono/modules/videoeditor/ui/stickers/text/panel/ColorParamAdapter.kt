/*
 * Shows a fixed list of colour swatches in a RecyclerView and reports taps to a callback. The
 * caller owns the list and each item's selected flag. Binding copies that flag into the row's
 * selected state and the colour into the swatch, so the caller must notify the adapter after
 * changing flags for rows to redraw.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.R

class ColorParamAdapter(
    private val data: List<ColorItem>,
    private val onItemSelected: (ColorItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ColorItem(
        @ColorInt val color: Int
    ) {
        /**
         * Mutable and read only at bind time, so a change shows only once the row is bound again.
         */
        var selected: Boolean = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.text_color_param_item,
                parent,
                false
            ),
            onItemSelected
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ColorViewHolder.
        holder as ColorViewHolder
        val item = data[position]
        holder.itemView.isSelected = item.selected
        // Set on every bind so a recycled row reports the item it now shows, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemSelected(item)
        }
        holder.colorView.fillColor = item.color
        // Asks the swatch to redraw with the new fill.
        holder.colorView.invalidate()
    }

    override fun getItemCount(): Int = data.size

    class ColorViewHolder(
        view: View,
        private val onItemSelected: (ColorItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val DEFAULT_POSITION = 0
        }

        val colorView = itemView.findViewById<PickableColorView>(R.id.color_example)
    }
}
