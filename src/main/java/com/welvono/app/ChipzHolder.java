package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChipzHolder {

    @NotNull
    public final MutableStateFlow stateFlow;

    @NotNull
    public List<NotificationData> items;

    /**
     * Logs "init" tagged with the class name, then starts the flow and the items with the same
     * empty list.
     */
    public ChipzHolder() {
        Logger2.BroadcastTree broadcastTree = Logger2.forest;
        broadcastTree.tagAll(ChipzHolder.class.getSimpleName());
        broadcastTree.debug("init");
        EmptyList empty = EmptyList.INSTANCE;
        this.stateFlow = ChipzMappers2.wrapNullable(empty);
        this.items = empty;
    }

}
