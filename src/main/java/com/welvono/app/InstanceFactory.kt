package com.welvono.app

/** A generated factory: get() builds a new instance from its providers each time. */
interface InstanceFactory<T> : DependencyProvider<T>
