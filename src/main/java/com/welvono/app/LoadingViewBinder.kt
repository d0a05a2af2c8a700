/*
 * Binds a loading screen. LoadingBinding finds the image, title, text and progress views under its
 * root. It builds a holder for each view, using a style id read from the root's style attributes,
 * and each holder then reads its own resource ids from that style. The companion helpers show or
 * hide a text or image view depending on whether the resource id is 0.
 */
package com.welvono.app

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class LoadingViewBinder(val binding: LoadingBinding) {

    class LoadingBinding(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        /**
         * Each holder gets its own style, looked up by attribute in the parent's style values.
         */
        val imageHolder = ImageHolder(rootView.findViewById(R.id.iv_loading_image), styleValues.getResourceId(R.attr.eltebex_common_view_loading_image))
        val titleHolder = TitleHolder(rootView.findViewById(R.id.tv_loading_title), styleValues.getResourceId(R.attr.eltebex_common_view_loading_title))
        val textHolder = TextHolder(rootView.findViewById(R.id.tv_loading_text), styleValues.getResourceId(R.attr.eltebex_common_view_loading_text))
        /**
         * Nullable because findViewById returns null when the layout has no such view.
         */
        val progressBar: ProgressBar? = rootView.findViewById(R.id.pb_loading)
    }

    enum class LoadingState { LOADING, RELOADING, LOADED, FAILED }

    class ImageHolder(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        /**
         * Throws ClassCastException if the found view is not an ImageView.
         */
        val imageView = rootView as ImageView
        val placeholderRes = styleValues.getResourceId(R.attr.eltebex_drawable_1)
        val errorRes = styleValues.getResourceId(R.attr.eltebex_drawable_2)
    }

    class TitleHolder(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val titleView = rootView as TextView
        val titleColorRes = styleValues.getResourceId(R.attr.eltebex_text_1)
        val titleSizeRes = styleValues.getResourceId(R.attr.eltebex_text_2)
    }

    class TextHolder(rootView: View, styleId: Int) : ViewStyler(rootView, styleId) {
        val textView: TextView = rootView as TextView
        val textColorRes = styleValues.getResourceId(R.attr.eltebex_text_1)
        val textSizeRes = styleValues.getResourceId(R.attr.eltebex_text_2)
    }

    companion object {
        fun bindText(textView: TextView, textRes: Int) {
            when (textRes) {
                // A resource id of 0 means nothing to show: the text is cleared and the view takes
                // no layout space.
                0 -> {
                    textView.text = ""
                    textView.visibility = View.GONE
                }

                else -> {
                    textView.setText(textRes)
                    textView.visibility = View.VISIBLE
                }
            }
        }

        fun bindImage(imageView: ImageView, imageRes: Int) {
            when (imageRes) {
                0 -> {
                    imageView.visibility = View.GONE
                    // Dropping the drawable releases whatever image was shown before.
                    imageView.setImageDrawable(null)
                }

                else -> {
                    imageView.visibility = View.VISIBLE
                    // After setting the image, an Animatable drawable such as an animated vector
                    // is started so it plays immediately.
                    imageView.setImageResource(imageRes)
                    (imageView.drawable as? Animatable)?.start()
                }
            }
        }
    }
}
