/*
 * Exposes the ChatOwner.ViewHolder constructor as a (View, Int) function value.
 */
package com.welvono.app

import android.view.View
import com.welvono.app.ChatOwner.ViewHolder

val ViewHolderConstructorSecond: (View, Int) -> ViewHolder = ChatOwner::ViewHolder
