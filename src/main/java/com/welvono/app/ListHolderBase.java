package com.welvono.app;

/**
 * Base of DefaultListHolder; no caller names a member of it.
 */
public class ListHolderBase {
}
