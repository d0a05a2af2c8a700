/*
 * Forwards row actions from the UI kit's user list to the search users view model held by the
 * fragment. Opening a row sends only its id. Subscribe and unsubscribe copy the kit's
 * UserShortEntity field by field into the app's own UserShortEntity before dispatching, and the
 * row position is ignored.
 */
package com.welvono.features.search.presentation.ui.users

import com.welvono.app.UserShortEntity as AppUserShortEntity
import com.welvono.platform.uikit.userlistitem.UserListItemActions
import com.welvono.platform.uikit.userlistitem.UserShortEntity

/**
 * Reads fragment.viewModel on every call, so a row action must fire only while the fragment can
 * reach its view model.
 */
class SearchUserActionsAdapter(val fragment: SearchUsersFragment) :
    UserListItemActions {
    override fun open(userId: Long) {
        fragment.viewModel.doAction(SearchUsersViewModel.OpenProfile(userId))
    }

    override fun subscribe(user: UserShortEntity, position: Int) {
        fragment.viewModel.doAction(
            SearchUsersViewModel.Subscribe(
                AppUserShortEntity(
                    user.id,
                    user.nickname,
                    user.name,
                    user.avatar,
                    user.description,
                    user.isSubscribed
                )
            )
        )
    }

    /**
     * The copied isSubscribed still holds the value shown in the row, so the view model receives
     * the user as it was before the toggle.
     */
    override fun unsubscribe(user: UserShortEntity, position: Int) {
        fragment.viewModel.doAction(
            SearchUsersViewModel.Unsubscribe(
                AppUserShortEntity(
                    user.id,
                    user.nickname,
                    user.name,
                    user.avatar,
                    user.description,
                    user.isSubscribed
                )
            )
        )
    }
}
