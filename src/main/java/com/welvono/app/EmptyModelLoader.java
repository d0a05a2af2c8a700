/*
 * A transition whose handles check always reports false, shared as one static instance. Its nested
 * factory returns that same instance for every data source.
 */
package com.welvono.app;

import com.bumptech.glide.load.DataSource;

public final class EmptyModelLoader<Model> implements ResourceTransition<Model>
{
    public static final EmptyModelLoader<?> INSTANCE = new EmptyModelLoader<>();

    public static final EmptyModelLoaderFactory FACTORY = new EmptyModelLoaderFactory<>();

    @Override
    public boolean handles(Object current, ResourceTransition.TargetView adapter) {
        return false;
    }

    public static final class EmptyModelLoaderFactory<Model> implements ResourceTransitionFactory<Model>
    {
        @Override
        public ResourceTransition build(DataSource dataOrigin) {
            return EmptyModelLoader.INSTANCE;
        }
    }
}
