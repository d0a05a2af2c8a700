/*
 * Keeps a list of NotificationData both as a plain field and as a MutableStateFlow. The
 * constructor logs an init message tagged with the class's simple name and starts both empty.
 */
package com.welvono.app;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class ChipzHolder {

    @NotNull
    public final MutableStateFlow<List<NotificationData>> stateFlow;

    @NotNull
    public List<NotificationData> items;

    public ChipzHolder() {
        Logger2.BroadcastTree broadcastTree = Logger2.forest;
        broadcastTree.tagAll(ChipzHolder.class.getSimpleName());
        broadcastTree.debug("init");
        // One empty list instance seeds both the flow and the field, so they start equal; nothing
        // here keeps them in step later.
        List<NotificationData> empty = Collections.emptyList();
        this.stateFlow = StateFlowKt.MutableStateFlow(empty);
        this.items = empty;
    }

}
