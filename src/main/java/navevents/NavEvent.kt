package navevents

/** A request to move to another screen, such as [OrderToTableEvent]. */
interface NavEvent
