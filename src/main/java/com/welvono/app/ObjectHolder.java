/*
 * BaseHolder specialised to Object, adding no members of its own.
 */
package com.welvono.app;

public final class ObjectHolder extends BaseHolder<Object> {}
