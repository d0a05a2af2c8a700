package com.welvono.app

/** Runs when the selected tab is tapped again while it shows its first screen. */
typealias RefreshListener = () -> Unit

/** Selects a main tab ([ActivityRouter] over the tabs' [TabNavigator]). */
interface CommonActivityRouter {
    /** The own profile tab. */
    fun showProgress()

    /** The search tab. */
    fun hideProgress()

    /** The feed tab; [onRefresh] runs when it is tapped again. */
    fun showChipzList(
        id: Long?,
        name: String?,
        type: String?,
        source: String?,
        parentId: Long?,
        colId: Long?,
        onRefresh: RefreshListener
    )

    /** The activity (notifications) tab. */
    fun clearDraft()
}
