/*
 * A data source contract in which fetch takes a continuation and fetchAll takes a list of
 * parameters, and both return untyped results.
 */
package com.welvono.app;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface Repository {
    Object fetch(@NotNull Continuation params);

    Object fetchAll(@NotNull List chipzGetParams);
}
