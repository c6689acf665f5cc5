package googlepay

/** Shows the Google Pay sheet and hands its result back: the Google Pay flow. */
typealias GooglePayHelper = GooglePayFlow
