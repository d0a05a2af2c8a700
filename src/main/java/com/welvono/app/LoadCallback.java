/*
 * Single-method callback that receives a loaded data snapshot together with an adapter state
 * holder.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface LoadCallback<Q> { void onLoadReady(@NotNull DataSnapshot data, @NotNull AdapterState.Holder adapterHolder); }
