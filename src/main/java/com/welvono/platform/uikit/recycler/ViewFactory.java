/*
 * Source of views: create returns a function that builds a view of type T from a Context.
 */
package com.welvono.platform.uikit.recycler;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.View;


import org.jetbrains.annotations.NotNull;

public interface ViewFactory<T extends View> {

    @NotNull
    Function1<Context, T> create();

}
