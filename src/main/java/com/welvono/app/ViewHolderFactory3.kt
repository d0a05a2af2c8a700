package com.welvono.app

import android.view.View

/**
 * Reference to the [ChatOwner.Holder] constructor as a value.
 */
object ViewHolderFactory3 : Function2<View, Int, ChatOwner.Holder> {
    /**
     * The Int is passed through unchanged as the holder's localViewHolderType.
     */
    public override fun invoke(view: View, localViewHolderType: Int): ChatOwner.Holder =
        ChatOwner.Holder(view, localViewHolderType)
}
