/*
 * Provider whose get builds a new Mesh on every call, with one shared provider held in a lazily
 * loaded nested class.
 */
package com.welvono.app;

public final class Me2Provider implements Provider2 {

    public static final class SingletonHolder {
        public static final Me2Provider INSTANCE = new Me2Provider();
    }

    @Override
    public final Object get() {
        return new Mesh();
    }
}
