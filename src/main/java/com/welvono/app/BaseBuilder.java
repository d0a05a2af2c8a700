package com.welvono.app;

/**
 * Base of the self-typed builders (ContentBuilder); no caller names a member of it.
 */
public abstract class BaseBuilder<T extends BaseBuilder<T>> {
}
