package com.welvono.app

/**
 * A provider held by the application component (the scoped bindings that CachedProvider wraps).
 */
interface Provider<T> : DependencyProvider<T>
