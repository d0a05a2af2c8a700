/*
 * Exposes the ListViewHolder constructor as a (View, Int) function value.
 */
package com.welvono.app

import android.view.View
import com.welvono.app.EltebexFormAdapter.ListViewHolder

val ViewHolderConstructor2: (View, Int) -> ListViewHolder = EltebexFormAdapter::ListViewHolder
