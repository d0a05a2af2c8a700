package com.welvono.app

public object PopUpToInclusive : Function1<FlagHolder, Unit> {
  override fun invoke(flagholder: FlagHolder): Unit {
    // Also removes the pop-up-to target entry itself, not only entries above it.
    flagholder.inclusive = true
  }
}
