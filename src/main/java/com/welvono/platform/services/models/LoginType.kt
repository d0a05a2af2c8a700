/*
 * Maps login methods to the strings Gson uses for them, and converts raw values to and from these
 * constants.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Values: PHONE,APPLE_ID,GOOGLE_ID,SBER_ID,EMAIL
 */

enum class LoginType(val value: kotlin.String){

    @SerializedName(value = "PHONE") PHONE("PHONE"),
    @SerializedName(value = "APPLE_ID") APPLE_ID("APPLE_ID"),
    @SerializedName(value = "GOOGLE_ID") GOOGLE_ID("GOOGLE_ID"),
    @SerializedName(value = "SBER_ID") SBER_ID("SBER_ID"),
    @SerializedName(value = "EMAIL") EMAIL("EMAIL");
    
    override fun toString(): kotlin.String {
        return value
    }

    companion object {
        fun decode(value: kotlin.Any?): LoginType? = value?.let{
            // Matches by identity or by lowercase toString, so "email" or "Email" both give EMAIL;
            // unmatched or null input gives null.
            val valueRewritten = value.toString().lowercase(Locale.ROOT)
            values().firstOrNull { it ->
                val itName = it.toString().lowercase(Locale.ROOT)
                value == it
                        || valueRewritten == itName
            }
        }

        /**
         * Returns the constant's toString string, and null for a value of any other type.
         */
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is LoginType) "$value" else null
    }

}
