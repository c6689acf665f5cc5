package module

import android.content.Context

/** Hands the application context to the graph's bindings that need one. */
class ContextModule(@JvmField val context: Context?)
