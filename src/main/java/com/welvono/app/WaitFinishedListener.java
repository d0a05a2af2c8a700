/*
 * When waiting ends, marks the waiter finished first and then runs the action, so the action
 * already sees finished set to true.
 */
package com.welvono.app;

public final class WaitFinishedListener implements WaitCoordinator.Listener {
  public final WaitCoordinator.Waiter waiter;
  public final Runnable action;

  public WaitFinishedListener(WaitCoordinator.Waiter waiter, Runnable action) {
    this.waiter = waiter;
    this.action = action;
  }

  @Override public final void onWaitFinished() {
    waiter.finished = true;
    this.action.run();
  }
}
