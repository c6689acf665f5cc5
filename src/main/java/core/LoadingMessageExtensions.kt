package core

import androidx.annotation.StringRes
import app.analytics.ResourceManager

/** The text a loading indicator shows while a request runs, from the tenant-aware [resources]. */
fun createLoadingMessage(resources: ResourceManager, @StringRes messageRes: Int): String =
    resources.getString(messageRes)
