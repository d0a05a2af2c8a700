/*
 * Contract for a view that prepares a binding in setupViews and redraws that binding from a state
 * in renderState.
 */
package com.welvono.platform.mvvmplus;

import com.welvono.app.BindingRoot;

import org.jetbrains.annotations.NotNull;

public interface UiView<VB extends BindingRoot,State extends MvvmState> {
  void renderState(@NotNull VB binding, @NotNull State state);

  void setupViews(@NotNull VB binding);
}
