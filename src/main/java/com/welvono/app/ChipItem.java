package com.welvono.app;

/**
 * An item of a chip tree (ChipTreeNode); no caller names a member of it.
 */
public class ChipItem {
}
