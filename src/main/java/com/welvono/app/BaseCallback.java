/*
 * Abstract ResultListener with no members of its own; concrete subclasses supply the listener's
 * methods.
 */
package com.welvono.app;

public abstract class BaseCallback implements ResultListener {

}
