package com.welvono.app;

/**
 * Base of DefaultChipzTask; no caller names a member of it.
 */
public class BaseChipzTask {
}
