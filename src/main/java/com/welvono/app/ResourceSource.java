/*
 * Fixes ChipsFeedSource2's type argument to ChipzSnapshotDto and adds no members.
 */
package com.welvono.app;

public interface ResourceSource extends ChipsFeedSource2<ChipzSnapshotDto> {

}
