/*
 * Marks a popUpTo configuration inclusive, so the named destination is popped as well.
 */
package com.welvono.app

import androidx.navigation.PopUpToBuilder

public object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
  override fun invoke(flagholder: PopUpToBuilder): Unit {
    flagholder.inclusive = true
  }
}
