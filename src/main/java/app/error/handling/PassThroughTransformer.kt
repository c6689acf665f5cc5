package app.error.handling

/**
 * A transformer that hands the stream on unchanged. [CallbackAdapter] already does that for every
 * kind (its Maybe and Completable `apply` return the upstream), so this is that class under the
 * name the check-in flow uses.
 */
typealias PassThroughTransformer = CallbackAdapter
