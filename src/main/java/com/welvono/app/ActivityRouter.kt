/*
 * Turns each of four screen requests into a tab switch on the held TabNavigator, pairing a Tab
 * with a destination factory. Only the feed list passes a refresh listener; the other calls pass
 * null.
 */
package com.welvono.app

class ActivityRouter(@JvmField val router: TabNavigator) : CommonActivityRouter {

    override fun showProgress() {
        router.selectTab(Tab.PROFILE, null, ProfileDestination)
    }

    override fun hideProgress() {
        router.selectTab(Tab.SEARCH, null, SearchDestination)
    }

    override fun showChipzList(
        id: Long?,
        name: String?,
        type: String?,
        source: String?,
        parentId: Long?,
        colId: Long?,
        onRefresh: RefreshListener
    ) {
        // All six arguments go unchanged into ChipzListDestination.
        router.selectTab(
            Tab.FEED,
            onRefresh,
            ChipzListDestination(id, name, type, source, parentId, colId),
        )
    }

    override fun clearDraft() {
        router.selectTab(Tab.ACTIVITY, null, ActivityDestination)
    }
}
