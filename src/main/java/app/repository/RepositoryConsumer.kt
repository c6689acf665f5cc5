package app.repository

/**
 * Hands each value of a chain to a repository step (such as [RepositoryAction]); the same
 * consumer adapter as [rx.ConsumerWrapper], whose kind names the call site.
 */
typealias RepositoryConsumer = rx.ConsumerWrapper
