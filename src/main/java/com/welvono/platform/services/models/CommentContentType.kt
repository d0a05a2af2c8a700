/*
 * Two comment kinds, with helpers converting them to and from strings.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

enum class CommentContentType(val value: String){
	@SerializedName("COMMENT") COMMENT("COMMENT"),
	@SerializedName("VIDEOCOMMENT") VIDEOCOMMENT("VIDEOCOMMENT");
	/**
	 * encode and decode both rely on toString returning the JSON text.
	 */
	override fun toString() = value
	companion object    {
		/**
		 * Any input that is not a CommentContentType, including null, encodes to null.
		 */
		fun encode(value: Any?): kotlin.String? = 
			if (value is CommentContentType) value.toString() else null

		// Matches by identity or by case-insensitive string form
		fun decode(value: Any?): CommentContentType? = 
			if (value == null) null else {
				// For example, "videoComment" becomes "videocomment" and matches VIDEOCOMMENT,
				// while unmatched text yields null.
				val name = value.toString().lowercase()
				CommentContentType.values().firstOrNull { it == value || name == it.toString().lowercase() }
			}
	}
}
