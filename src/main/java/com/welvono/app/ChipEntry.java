package com.welvono.app;

/**
 * An entry of a chips layout (ChipsLayoutSpec.entries); no caller names a member of it.
 */
public class ChipEntry {
}
