/*
 * Coroutine continuation for ChipzVideoFeedSource.loadVideoItems. Its fields hold the locals that
 * must survive a suspension, and label records the resume point. invokeSuspend stores the resumed
 * result and re-enters loadVideoItems with this continuation, so the function resumes from the
 * saved state.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.platform.services.models.ContentChipzDto;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.feature.feed.section.data.paging.SectionFeedPagingDataProcessorImpl", f = "SectionFeedPagingDataProcessor.kt", l = {56,66}, m = "fetchDataFromServer")
public final class FetchDataFromServerContinuation2 extends ContinuationImpl {
    public Object result;
    public ChipzVideoFeedSource processorRef;
    public Long id;
    public ContentChipzDto contentDto;
    public Collection collectedItems;
    public Collection items;
    public Iterator iterator;
    public int label;

    public final ChipzVideoFeedSource processor;

    public FetchDataFromServerContinuation2(ChipzVideoFeedSource chipzVideoFeedSource, Continuation<? super FetchDataFromServerContinuation2> continuation) {
        super((Continuation) continuation);
        this.processor = chipzVideoFeedSource;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks the label as a resumption, so the re-entered function reuses this
        // frame instead of wrapping a new continuation. The low bits still carry the state.
        this.label |= Integer.MIN_VALUE;
        return ChipzVideoFeedSource.loadVideoItems(processor, 0, 0, this);
    }
}
