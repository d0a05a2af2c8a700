/*
 * Shows each TagModel's name in a dropdown row and reuses recycled rows instead of inflating new
 * ones.
 */
package com.welvono.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class TagDropdownAdapter(
    context: Context,
    tags: List<TagModel>
) : ArrayAdapter<TagModel>(context, R.layout.item_dropdown_tag, tags) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_dropdown_tag, null)
        
        val textView = view.findViewById<View>(R.id.tagText) as? TextView
        // A missing item or name shows as empty text.
        textView?.text = item?.name ?: ""
        
        return view
    }
}
