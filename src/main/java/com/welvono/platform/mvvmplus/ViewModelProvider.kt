package com.welvono.platform.mvvmplus

import com.welvono.app.BaseViewModel

// Kotlin, so that the screens give their view model as a property (override val viewModel), which
// Java sees as getViewModel().
interface ViewModelProvider<VM : BaseViewModel> {
  /**
   * Implementations must never return null, because callers rely on this contract.
   */
  val viewModel: VM
}
