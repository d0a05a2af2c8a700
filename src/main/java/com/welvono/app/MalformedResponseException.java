/*
 * IOException subtype with no added fields or constructors, so an instance carries no message or
 * cause.
 */
package com.welvono.app;

import java.io.IOException;

public final class MalformedResponseException extends IOException {
}
