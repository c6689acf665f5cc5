package screen

import android.content.Context

/** True on devices whose smaller side is at least 600dp, the usual tablet threshold. */
fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
