/*
 * Shows a list of colors as selectable rows: each row is inflated from a layout, paints its color
 * into a PickableColorView and mirrors the item's selected flag onto the row's selected state. A
 * click hands the bound item to the callback; the adapter never changes selection itself, so the
 * callback's owner must update the flags and notify the adapter to redraw.
 */
package com.welvono.modules.videoeditor.ui.stickers.text.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.welvono.app.R

/**
 * Adapter for text background colors.
 *
 * @param data List of colors
 * @param onItemSelected Callback for color selection event
 */
class BackgroundColorAdapter(
    private val data: ArrayList<ColorItem>,
    private val onItemSelected: (ColorItem) -> Unit
) : RecyclerView.Adapter<BackgroundColorAdapter.ColorViewHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val it = data[position]
        holder.bind(it)
        // The listener captures the item bound at this position, so a recycled row reports its
        // newest item once it is rebound.
        holder.itemView.setOnClickListener { _ -> holder.onItemSelected(it) }
        holder.colorView.apply {
            // Setting fillColor is followed by invalidate so the row redraws with the new color.
            fillColor = it.color
            invalidate()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.text_color_param_item, parent, false
            ), onItemSelected
        )

    /**
     * View holder for text color item.
     *
     * @param view to bind data
     * @param onItemSelected for selection event
     */
    class ColorViewHolder(
        view: View,
        val onItemSelected: (ColorItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val colorView: PickableColorView = itemView.findViewById(R.id.color_example)
        fun bind(data: ColorItem) {
            // Selection is read only here, so a change to selected shows up only after the row is
            // rebound, for example through notifyDataSetChanged.
            itemView.isSelected = data.selected
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    class ColorItem(@get:ColorInt val color: Int) {
        /**
         * Mutable flag set by the list's owner; the adapter only reads it.
         */
        var selected: Boolean = false
    }
}
