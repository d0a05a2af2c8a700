/*
 * Keeps the accumulated tag chips in a list and mirrors each change into a state flow that
 * observers read through getChipsFlow. setChips appends, so repeated calls grow the list, and
 * clear resets both the list and the flow to the empty list.
 */
package com.welvono.app;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChipzSelectionHolder implements SearchTagsSnapshotRepository {

    @NotNull
    public final MutableStateFlow chipsFlow = ChipzMappers2.wrapNullable(EmptyList.INSTANCE);

    @NotNull
    public List<TagsShortEntity> chips = EmptyList.INSTANCE;


    @Override
    public final void setChips(@NotNull ArrayList arrayList) {
        // Replaces chips with the current chips followed by the incoming list, then publishes that
        // same list to the flow.
        this.chips = CollectionsKt.plus((List) this.chips, arrayList);
        this.chipsFlow.setValue(this.chips);
    }


    @Override
    @NotNull
    public final MutableStateFlow getChipsFlow() {
        return this.chipsFlow;
    }


    @Override
    public final void clear() {
        // Both the field and the flow get the same empty instance, so they agree again after
        // clear.
        EmptyList empty = EmptyList.INSTANCE;
        this.chips = empty;
        this.chipsFlow.setValue(empty);
    }

}
