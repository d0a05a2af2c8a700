/*
 * A concrete BaseChipzTask that declares no members of its own.
 */
package com.welvono.app;

public final class DefaultChipzTask extends BaseChipzTask {
}
