package com.welvono.app

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Joins a text and a value for the Java callers (concat, format), and gives Glide the default
 * options of every request (the app sets no request-wide options).
 */
class StringFormatter : Glide.RequestOptionsFactory {

    override fun build(): RequestOptions = RequestOptions()

    companion object {
        @JvmStatic
        fun concat(text: String?, value: Any?): String = text + value

        @JvmStatic
        fun format(text: String?, value: Any?): String = text + value
    }
}
