/*
 * Coroutine body that replaces a registry's active player entries with the entries matching a list
 * of ids. It logs both the requested ids and the resulting entry keys. create copies the captured
 * ids and registry into a new instance, and invoke starts that instance. The registry's entries
 * list is cleared and refilled in place, so any code holding that list sees the new contents.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.feed.core.data.repository.FeedPlayerRepositoryImpl$setActiveIds$2", f = "FeedPlayerRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class SetActiveIdsLambda extends SuspendLambda implements Function2 {
    public final List<Long> $ids;

    public final PlayerEntryRegistry repository;

    public SetActiveIdsLambda(List<Long> list, PlayerEntryRegistry playerEntryRegistry, Continuation<? super SetActiveIdsLambda> continuation2) {
        super(2, (Continuation) continuation2);
        this.$ids = list;
        this.repository = playerEntryRegistry;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new SetActiveIdsLambda(this.$ids, this.repository, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation2) {
        // Each call builds a fresh instance and runs its body at once, with Unit as the resume
        // value.
        return ((SetActiveIdsLambda) (Object) create((CoroutineScope) scope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any state is changed.
        ResultKt.throwOnFailure($result);
        // Converting to a set drops duplicate ids; for example, [3, 3, 7] is looked up as the two
        // ids 3 and 7.
        Set idSet = CollectionsKt2.toSet(this.$ids);
        Logger2.Forest tree = Logger2.forest;
        tree.log(ChipzUtils3.concatThree("setActiveIds: [", CollectionsKt2.joinToString(idSet, ",", null, null, null, 62), "]"));
        ArrayList newEntries = this.repository.playerEntryProvider.findByIds(idSet);
        // Because the list is cleared before addAll, ids with no matching entry simply drop out of
        // the active list.
        this.repository.entries.clear();
        this.repository.entries.addAll(newEntries);
        ArrayList entries = this.repository.entries;
        // Keys are read from the refreshed list, so the second log shows what findByIds actually
        // returned rather than what was requested.
        ArrayList keys = new ArrayList<>(CollectionSizes.sizeOrDefault(entries));
        for (TrackedPlayer entry : (ArrayList<TrackedPlayer>) entries) {
            long key = entry.getKey();
            keys.add(new Long(key));
        }
        tree.log(ChipzUtils3.concatThree("active entries: [", CollectionsKt2.joinToString(keys, ",", null, null, null, 62), "]"));
        return Unit.INSTANCE;
    }
}
