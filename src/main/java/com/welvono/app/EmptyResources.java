/*
 * Resources subclass that only subclasses can create; its constructor hands null to the Resources
 * constructor.
 */
package com.welvono.app;

import android.content.res.Resources;

public class EmptyResources extends Resources {
    protected EmptyResources() {
        super(null);
    }
}
