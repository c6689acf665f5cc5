package app.bill.ui

import app.ui.BaseActivity

/** The activity that hosts the bill screens, as the activity graph provides it to them. */
class Screen(val activity: BaseActivity<*>)
