package core

import androidx.annotation.StringRes
import app.analytics.ResourceManager

/** The text a loading indicator shows while a request runs, from the tenant-aware [resources]. */
fun createLoadingMessage(resources: ResourceManager, @StringRes messageRes: Int): String =
    resources.getString(messageRes)

/**
 * As above, for callers that leave the other arguments at their defaults; [defaults] is the mask of
 * those defaulted arguments and changes nothing.
 */
fun createLoadingMessage(resources: ResourceManager, @StringRes messageRes: Int, defaults: Int): String =
    createLoadingMessage(resources, messageRes)
