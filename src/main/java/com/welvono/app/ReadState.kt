package com.welvono.app

/**
 * The states a DataStore's data flow goes through (DataFlowCollector reads them): the read value,
 * a failed read (ReadFailure), a final failure (FailedResult), or nothing read yet.
 */
sealed class ReadState<out T>

class ReadValue<out T>(val value: T) : ReadState<T>()

/** Nothing has been read yet. */
object FinalState : ReadState<Nothing>()
