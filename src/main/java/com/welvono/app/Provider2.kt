package com.welvono.app

/**
 * A factory binding: get() asks its module or constructor for the object each time.
 */
interface Provider2<T> : DependencyProvider<T>
