/*
 * Holds a single ApplicationComponent reference in a final field that is set at construction.
 */
package com.welvono.app;

public final class SelectionHolder {
  public final ApplicationComponent state;
  
  public SelectionHolder(ApplicationComponent state) {
    this.state = state;
  }
  
}
