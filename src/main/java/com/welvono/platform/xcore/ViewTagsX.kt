/*
 * Tags a view with a content id and can also derive the view's id from it.
 */
package com.welvono.platform.xcore

import android.view.View
import com.welvono.app.R

val VIEW_CONTENT_TAG = R.id.content

fun View.setContent(id: Any?, viewIdEmbed: ((Any?) -> Int)? = null) = apply {
  if (viewIdEmbed != null) {
    // A null id, or no mapper result, leaves the view with NO_ID.
    this.id = id?.let(viewIdEmbed) ?: View.NO_ID
  }

  setTag(VIEW_CONTENT_TAG, id)
}
