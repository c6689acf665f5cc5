package navigation

/** A bill-screen view command, picked by number (22 split by item, 23 split by share, 24 custom split). */
typealias NavCommand = googlepay.BillMainActions
