/*
 * Repository for chipz chunks keyed by chipz id and user id. Each method takes a Continuation and
 * returns Object, the compiled form of a Kotlin suspend function.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

public interface ChipzRepository {
     Object deleteChunk(@NotNull String chipzId, long userId, @NotNull Continuation<? super Unit> $cont);

     /**
      * page is a boxed Integer and may be null.
      */
     Object fetchPage(@NotNull String chipzId, long userId, Integer page, @NotNull Continuation<? super Unit> $cont);

     Object saveChunk(@NotNull String chipzId, long userId, @NotNull Continuation<? super Unit> $cont);
}
