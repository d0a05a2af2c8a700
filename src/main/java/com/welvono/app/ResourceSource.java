package com.welvono.app;

public interface ResourceSource extends PagingSource<ChipzSnapshotDto> {

}
