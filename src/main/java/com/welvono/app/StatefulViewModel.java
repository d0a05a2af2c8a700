/*
 * Base view model with two state flows, both created through ChipzMappers2.wrapNullable: a loading
 * flag that starts at false and a list of URIs that starts at null.
 */
package com.welvono.app;

import kotlinx.coroutines.flow.MutableStateFlow;
import org.jetbrains.annotations.NotNull;

public class StatefulViewModel extends BaseViewModel {
    @NotNull
    public final MutableStateFlow<Boolean> loading;
    @NotNull
    public final MutableStateFlow<java.util.List<android.net.Uri>> message;

    public StatefulViewModel() {
        this.loading = ChipzMappers2.wrapNullable(Boolean.FALSE);
        this.message = ChipzMappers2.wrapNullable(null);
    }
}
