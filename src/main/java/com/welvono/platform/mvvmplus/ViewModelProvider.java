package com.welvono.platform.mvvmplus;

import com.welvono.app.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public interface ViewModelProvider<VM extends BaseViewModel> {
  /**
   * Implementations must never return null, because callers rely on this contract.
   */
  @NotNull
  VM getViewModel();
}
