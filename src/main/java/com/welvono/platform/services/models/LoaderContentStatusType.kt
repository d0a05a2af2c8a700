/*
 * Upload status of loader content, mapped by Gson through SerializedName or converted by hand via
 * encode and decode.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class LoaderContentStatusType(val value: String) {
    @SerializedName("NEW") NEW("NEW"), @SerializedName("CDN_READY_FOR_UPLOAD") CDN_READY_FOR_UPLOAD("CDN_READY_FOR_UPLOAD"), @SerializedName(
        "CDN_CALLBACK_WAITING"
    ) CDN_CALLBACK_WAITING("CDN_CALLBACK_WAITING"), @SerializedName("AVAILABLE") AVAILABLE("AVAILABLE");

    override fun toString(): String = value

    companion object {
        /**
         * Input that is not one of these constants encodes to null.
         */
        fun encode(o: Any?) = (o as? LoaderContentStatusType)?.toString()

        fun decode(o: Any?): LoaderContentStatusType? {
            val s = o?.toString()?.lowercase()
            // Matches by identity or by name ignoring case, so "available" gives AVAILABLE; null
            // or unknown input gives null.
            return values().firstOrNull { o === it || s == it.toString().lowercase() }
        }
    }
}
