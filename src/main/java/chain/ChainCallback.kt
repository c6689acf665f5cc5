package chain

import futures.FutureCompleter

/** Attaches the completer of a chained future; returns a tag that describes the future. */
interface ChainCallback {
    fun setChainedFuture(statement: FutureCompleter): Any
}
