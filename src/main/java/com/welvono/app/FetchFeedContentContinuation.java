/*
 * A coroutine continuation that keeps the state of a suspended feed fetch on a
 * ChipsFeedRepositoryImpl. On resume it records the result, flags itself, and calls the static
 * fetchFeedContent again with itself so the fetch continues.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.data.paging.DiscoverFeedPagingDataProcessorImpl", f = "DiscoverFeedPagingDataProcessor.kt", l = {50}, m = "loadDataFromDb")
public final class FetchFeedContentContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final ChipsFeedRepositoryImpl processor;


	public FetchFeedContentContinuation(ChipsFeedRepositoryImpl discoverFeedPagingDataProcessorImpl, Continuation<? super FetchFeedContentContinuation> continuation) {
		super((Continuation) continuation);
		this.processor = discoverFeedPagingDataProcessorImpl;
	}

	@Override
	public final Object invokeSuspend(@NotNull Object obj) {
		// Stores the value the suspended call resumed with, for the fetch to read.
		this.result = obj;
		// Sets the sign bit of label. Kotlin suspend functions use this marker to tell a resumed
		// continuation from a fresh call, while the low bits keep the step.
		this.label = this.label | Integer.MIN_VALUE;
		return ChipsFeedRepositoryImpl.fetchFeedContent(this.processor, 0, 0, this);
	}
}
