/*
 * Callback contract that adds onEvent, taking a TagsShortEntity, to ReactionCallbacks.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface EventListener extends ReactionCallbacks {

    void onEvent(@NotNull TagsShortEntity entity);
}
