package bill

/** Marks the activity graph as able to inject the BillMainActivity. */
interface BillUiListener
