/*
 * Adapts a lambda into a ValueProvider; produce hands the exception straight to it.
 */
package com.welvono.app

class ProducedValue<T> constructor( private val produceNewData: (
  (ChipzException) -> T)) :
  ValueProvider<T> {
  public override fun produce(ex: ChipzException): T {
    return produceNewData(ex)
  }


}
