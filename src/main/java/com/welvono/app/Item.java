package com.welvono.app;

/**
 * An element of an ItemBatch. It is declared in no served library; no caller reads a member of it.
 */
public class Item {
}
