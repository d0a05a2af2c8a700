/*
 * Abstract subclass of AbstractFeedCore that adds no members of its own.
 */
package com.welvono.app;

public abstract class BaseFeedCore extends AbstractFeedCore {
}
