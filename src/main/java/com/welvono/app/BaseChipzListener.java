package com.welvono.app;

/**
 * The listener contract that ChipzEventListener extends; no caller names a member of it.
 */
public interface BaseChipzListener {
}
