/*
 * Contract for creating a view binding from an inflater; the container is not marked @NotNull, but
 * the returned binding is.
 */
package com.welvono.platform.mvvmplus;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welvono.app.BindingRoot;

import org.jetbrains.annotations.NotNull;

public interface ViewBindingProvider<VB extends BindingRoot> {
  @NotNull
  VB provideViewBinding(@NotNull LayoutInflater inflater, ViewGroup container);
}
