/*
 * Function object that picks a user's nickname, which may be null.
 */
package com.welvono.features.profile

import com.welvono.app.UserChips

object UserFieldSelector : (UserChips) -> String? {

    override fun invoke(it: UserChips): String? = it.nickName
}
