package app.pool

/** What an [ObjectPool] keeps: any instance handed back to it for reuse. */
typealias PooledObject = Any
