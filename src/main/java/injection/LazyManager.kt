package injection

/** A manager the use cases receive unresolved and create on first get(), as Dagger's Lazy. */
typealias LazyManager = dagger.Lazy<Any>
