/*
 * Enumerates roles whose stored string always equals the constant's name. Gson reads and writes
 * that same string through SerializedName, and the companion converts to and from it loosely.
 */
package com.welvono.platform.services.models

import com.google.gson.annotations.SerializedName

/**
 * Role of user
 */
enum class UserRole(val value: String) {

    @SerializedName("ANONYMOUS")
    ANONYMOUS("ANONYMOUS"),

    @SerializedName("USER")
    USER("USER"),

    @SerializedName("CONTENT_MANAGER")
    CONTENT_MANAGER("CONTENT_MANAGER"),

    @SerializedName("MODERATOR")
    MODERATOR("MODERATOR"),

    @SerializedName("ADMINISTRATOR")
    ADMINISTRATOR("ADMINISTRATOR"),

    @SerializedName("SUPER_ADMINISTRATOR")
    SUPER_ADMINISTRATOR("SUPER_ADMINISTRATOR"),

    @SerializedName("SUPER_MODERATOR")
    SUPER_MODERATOR("SUPER_MODERATOR"),

    @SerializedName("SUPERVISOR")
    SUPERVISOR("SUPERVISOR"),

    @SerializedName("WEBADMIN_USER")
    WEBADMIN_USER("WEBADMIN_USER"),

    @SerializedName("DATA_ANALYST")
    DATA_ANALYST("DATA_ANALYST"),

    @SerializedName("WEBADMIN_VIEWER")
    WEBADMIN_VIEWER("WEBADMIN_VIEWER"),

    @SerializedName("BEAT_PRODUCER")
    BEAT_PRODUCER("BEAT_PRODUCER");

    /**
     * Returning value makes string templates and encode emit the wire name rather than anything
     * else.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Matches by identity when given a constant, otherwise case-insensitively on the
         * lowercased string form; for example "moderator" or "Moderator" yields MODERATOR, while
         * unknown text or null yields null.
         */
        fun decode(value: Any?) = value?.toString()?.lowercase()?.let { v ->
            UserRole.values().firstOrNull { value === it || v == it.toString().lowercase() }
        }

        /**
         * Any input that is not a UserRole, including null, gives null.
         */
        fun encode(value: Any?) = if (value is UserRole) "$value" else null
    }
}
