package com.welvono.app

/** A record with its items, as ChipzUtils.map reads and builds it. */
class RecordWithItems(val record: Record, val items: List<RecordItem>)

data class Record(val id: Long, val name: String, val timestamp: Long, val items: List<RecordItem>)

data class RecordItem(val key: String, val title: String, val value: String, val type: String, val position: Int)
