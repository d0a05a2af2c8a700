package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemsSource {

    @NotNull
    Flow<List<TagsShortEntity>> getItems();
}
