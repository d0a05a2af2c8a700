/*
 * Six network requirement levels, from not required to temporarily unmetered.
 */
package com.welvono.app;

public enum NetworkConstraint {
   NOT_REQUIRED,
   CONNECTED,
   UNMETERED,
   NOT_ROAMING,
   METERED,
   TEMPORARILY_UNMETERED;

   private NetworkConstraint() {
   }
}
