/*
 * Empty abstract base with no members, so subclasses inherit only its type.
 */
package com.welvono.app;

public abstract class OpaqueBase {}
