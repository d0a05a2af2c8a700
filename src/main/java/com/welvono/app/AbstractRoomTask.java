/*
 * Abstract subclass of SuspendingSession that adds no fields or methods of its own.
 */
package com.welvono.app;

public abstract class AbstractRoomTask extends SuspendingSession {

}
