/*
 * Interface that adds no members to BaseChipzListener.
 */
package com.welvono.app;

public interface ChipzEventListener extends BaseChipzListener {
}
