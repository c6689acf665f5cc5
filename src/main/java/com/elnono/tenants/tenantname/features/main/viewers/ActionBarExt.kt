package com.elnono.tenants.tenantname.features.main.viewers

import androidx.appcompat.app.ActionBar

/** Shows the up arrow, whose tap reaches the activity as android.R.id.home. */
fun ActionBar.enableHomeAsUp() {
    setDisplayHomeAsUpEnabled(true)
    setHomeButtonEnabled(true)
}
