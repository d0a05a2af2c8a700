/*
 * Concrete final subclass of ListHolderBase that adds nothing to it.
 */
package com.welvono.app;

public final class DefaultListHolder extends ListHolderBase {
}
