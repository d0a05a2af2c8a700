/*
 * Binds a title and value pair of text views. The title is rendered as colored HTML with an
 * optional asterisk, and the value view's visibility follows whether the value is non-empty.
 */
package com.welvono.app

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class TitleValueView(val binding: TitleValueHolder) {

	private val titleColor = binding.styleValues.getColor(R.attr.eltebex_text_color_1)
	private val asteriskColor = binding.styleValues.getColor(R.attr.eltebex_text_color_2)

	init {
		setTitle("", false)
		setValue("")
	}

	fun setValue(value: String?) {
		binding.valueView.text = value
		// Null and empty values both give false.
		binding.valueView.visibility = ((value?.isNotEmpty() ?: false).toVisibility())
	}

	fun setTitle(title: String, required: Boolean) {
		// Masking with 0xFFFFFF drops the alpha byte, so the color fits the six-digit hex that the
		// font tag expects.
		val asterisk = if(required) "<font color=#${"%06x".format(asteriskColor and 0xFFFFFF)}> *</font>" else ""
		binding.titleView.text = Html.fromHtml("<font color=#${"%06x".format(titleColor and 0xFFFFFF)}>$title</font>" + asterisk)
	}

	class TitleValueHolder(
		rootView: View,
		defaultStyleId: Int
	) : ViewStyler(rootView, defaultStyleId) {
		val clickableContainer: ViewGroup = rootView.findViewById(R.id.l_clickable)
		val titleView: TextView = rootView.findViewById(R.id.tv_title)
		val valueView: TextView = rootView.findViewById(R.id.tv_value)
	}
}
