package app.preorder2

/** Inflates the pre-order menu screen: the same inflater as [PreOrderMenuInflater]. */
internal typealias PreOrderMainInflater = PreOrderMenuInflater
