package com.welvono.app

import com.welvono.platform.services.tools.infrastructure.Serializer

/** The feed database's converter of badge id lists, stored as "1|2|3" (moved out of CodecUtils). */
object LongListConverter {
    /**
     * "1|x|3" gives [1, 3] because unparsable parts are dropped. Null input stays null, and ""
     * gives an empty list.
     */
    @JvmStatic
    fun String?.parseLongList(): List<Long>? {
        return this?.split("|")?.mapNotNull { it.toLongOrNull() }?.toList()
    }
}

/** The feed database's converter of a content's themes, stored as JSON (moved out of MiscHelpers). */
class ChipThemesConverter {
	companion object {
		@JvmStatic
		fun parseConfig(json:String?):ChipThemes? = Serializer.getGson().fromJson(json, ChipThemes::class.java)
	}
}
