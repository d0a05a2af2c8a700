package com.welvono.app;

/**
 * Generic holder base that ObjectHolder fixes to Object; no caller names a member of it.
 */
public abstract class BaseHolder<T> {
}
