/*
 * On any dismissal of the dialog, hands whatever formSelector.b.getSelected() returns to
 * onSelected.
 */
package com.welvono.app

import android.content.DialogInterface

public class DismissSelectionListener(public val onSelected: Function1<Any?, Unit>, public val formSelector: xt1.c) : DialogInterface.OnDismissListener {
  override fun onDismiss(di: DialogInterface): Unit {
    this.onSelected.invoke(this.formSelector.b.getSelected())
  }
}
