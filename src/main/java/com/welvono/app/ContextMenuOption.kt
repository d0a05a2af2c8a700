package com.welvono.app

/**
 * The profile's context-menu options as analytics reports them: [tab] goes to the stream,
 * [sourceType] to Amplitude.
 */
enum class ContextMenuOption(val tab: String, val sourceType: String) {
    CONTACT_SUPPORT("contact_support", "contact_support"),
    EULA("eula", "eula"),
    LOGOUT("logout", "logout"),
    REPORT("report", "report"),
    TG("tg", "tg"),
}
