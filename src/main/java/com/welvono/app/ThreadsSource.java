/*
 * Exposes one Flow that emits whole lists of UserShortEntity values to collectors.
 */
package com.welvono.app;

import java.util.List;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ThreadsSource {
    @NotNull
    Flow<List<UserShortEntity>> getFlow();
}
