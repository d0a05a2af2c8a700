/*
 * Holds the locals of the suspended saveDataToDb loop across suspensions: an iterator and index
 * over items, the current and previous ContentChipzDto, a timestamp, a saved count, a page size,
 * the processor and the last result. On resumption, invokeSuspend stores the result, sets label's
 * sign bit to mark resuming, and re-enters ChipzVideoFeedSource.resolveVideoUsers with this
 * object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.platform.services.models.ContentChipzDto;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.feature.feed.section.data.paging.SectionFeedPagingDataProcessorImpl",
        f = "SectionFeedPagingDataProcessor.kt",
        l = {82, 90, 98},
        m = "saveDataToDb"
)
public final class SaveDataToDbContinuation extends ContinuationImpl {

    public ChipzVideoFeedSource current;
    public Iterator iterator;
    public int index;
    public ContentChipzDto item;
    public long timestamp;
    public ContentChipzDto previousItem;
    public Object result;
    public int savedCount;
    public final ChipzVideoFeedSource processor;
    public int label;
    public int pageSize;

    public SaveDataToDbContinuation(ChipzVideoFeedSource processor, Continuation<? super SaveDataToDbContinuation> continuation) {
        super(continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChipzVideoFeedSource.resolveVideoUsers(this.processor, 0, null, this);
    }
}
