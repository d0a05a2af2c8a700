package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ChipzRepository {
     Object deleteChunk(@NotNull String chipzId, long userId, @NotNull Continuation2<? super Unit> $cont);

     /**
      * page is a boxed Integer, so callers may pass null.
      */
     Object fetchPage(@NotNull String chipzId, long userId, Integer page, @NotNull ContinuationImpl $cont);

     Object saveChunk(@NotNull String chipzId, long userId, @NotNull Continuation2<? super Unit> $cont);
}
