/*
 * Keeps, replaces or drops a back stack entry, depending on the destination that navController.c
 * returns for that entry's destination, c value and the stored options.
 */
package com.welvono.app

public class BackStackEntryTransform(public val navController: ay1<kx1>, public val options: qx1) : Function1<ww1,
    ww1?> {
  public val navOptions: ay1.a? = null

  public override fun invoke(backStackEntry: ww1): ww1? {
    val destination: kx1? = backStackEntry.b as? kx1
    if ((null != destination)) {
      val navigated: kx1? = this.navController.c(destination, backStackEntry.c, this.options, this.navOptions)
      if (navigated == null) {
        return null
      } else if ((navigated != destination)) {
        return this.navController.b().a(navigated, navigated.b(backStackEntry.c))
      }
      return backStackEntry
    }
    return null
  }
}
