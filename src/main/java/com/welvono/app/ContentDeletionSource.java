/*
 * Exposes one Flow of ContentDeletionNotifyRepository.ContentDeletion values that callers can
 * collect.
 */
package com.welvono.app;

import com.welvono.app.ContentDeletionNotifyRepository.ContentDeletion;
import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;

public interface ContentDeletionSource {
    @NotNull
    Flow<ContentDeletion> getFlow();
}
