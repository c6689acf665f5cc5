package presentation

/** A screen on the pre-order activity's back stack; screens are parcelled with it. */
typealias PreOrderOC2Screen = app.preorder.handlers.Destination
