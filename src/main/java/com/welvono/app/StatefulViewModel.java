package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public class StatefulViewModel extends BaseViewModel {
    @NotNull
    public final StateHolder loading;
    @NotNull
    public final StateHolder message;

    public StatefulViewModel() {
        // loading starts as false, and message starts holding null.
        this.loading = ChipzMappers2.wrapNullable(Boolean.FALSE);
        this.message = ChipzMappers2.wrapNullable(null);
    }
}
