package app.bill

import app.ui.ScreenHost

/** The bill's checkout screen, as its presenter drives it. */
interface BillView : ScreenHost
