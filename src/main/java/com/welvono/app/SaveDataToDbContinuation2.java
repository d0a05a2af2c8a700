/*
 * Continuation for the suspend function FeedContentLoader.saveDataToDb. Its fields keep the
 * iterator, the current and previous items, the counters and the timestamp across suspension
 * points. invokeSuspend re-enters the function with this object to resume.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.platform.services.models.ContentChipzDto;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.data.paging.TagsFeedPagingDataProcessorImpl", f = "TagsFeedPagingDataProcessor.kt", l = {83, 91, 99}, m = "saveDataToDb")
public final class SaveDataToDbContinuation2 extends ContinuationImpl {
    public int size;
    // Set to the resumed call's outcome before re-entry, so saveDataToDb can read it.
    public Object result;
    public final FeedContentLoader processor;
    public Iterator iterator;
    public ContentChipzDto previousItem;
    public int index;
    public int count;
    public FeedContentLoader loader;
    public int flags;
    public long timestamp;
    public ContentChipzDto currentItem;

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // The sign bit flags a resumption, so saveDataToDb continues from the state saved here
        // instead of starting anew.
        this.flags |= 0x80000000;
        return FeedContentLoader.saveDataToDb(this.processor, 0, null, this);
    }

    public SaveDataToDbContinuation2(FeedContentLoader feedContentLoader, Continuation<? super SaveDataToDbContinuation2> $completion) {
        super((Continuation) $completion);
        this.processor = feedContentLoader;
    }

}
