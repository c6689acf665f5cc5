package billing

/** The activity graph's module for the bill screens; it holds no state of its own. */
class BillConstants
