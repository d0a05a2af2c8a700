package com.welvono.app;

import androidx.paging.PageFetcherSnapshotState.Holder;
import android.uwb.AdapterState;
import org.jetbrains.annotations.NotNull;

/**
 * Implementations receive both arguments annotated as not null.
 */
public interface LoadCallback<Q> { void onLoadReady(@NotNull DataSnapshot data, @NotNull AdapterState.Holder adapterHolder); }
