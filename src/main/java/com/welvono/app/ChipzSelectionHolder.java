package com.welvono.app;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChipzSelectionHolder implements SearchTagsSnapshotRepository {

    @NotNull
    public final MutableStateFlow chipsFlow = ChipzMappers2.wrapNullable(EmptyList.INSTANCE);

    @NotNull
    public List<TagsShortEntity> chips = EmptyList.INSTANCE;


    @Override
    public final Unit setChips(@NotNull ArrayList arrayList) {
        // Replaces chips with the combination of the incoming list and the current chips, then
        // publishes that same list to the flow.
        this.chips = CollectionsKt2.plus(arrayList, (List) this.chips);
        this.chipsFlow.setValue(this.chips);
        return Unit.INSTANCE;
    }


    @Override
    @NotNull
    public final MutableStateFlow getChipsFlow() {
        return this.chipsFlow;
    }


    @Override
    public final Unit clear() {
        // The field and the flow get the same empty list, so readers of either see no chips.
        EmptyList empty = EmptyList.INSTANCE;
        this.chips = empty;
        this.chipsFlow.setValue(empty);
        return Unit.INSTANCE;
    }

}
