package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ThreadsSource {
    @NotNull
    Flow<List<UserShortEntity>> getFlow();
}
