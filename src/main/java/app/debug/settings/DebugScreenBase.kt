package app.debug.settings

import androidx.viewbinding.ViewBinding
import app.ui.ListenerScreenFragment

/**
 * The debug screen's base, as DebugFragment names it: a screen that gives its binding factory,
 * title and listener ([ListenerScreenFragment]); the view and presenter types are not used by it.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ErrorHandler<V, P, VB> = ListenerScreenFragment<VB>

/** The debug screen's presenter type. */
typealias Screen = screen.Screen
