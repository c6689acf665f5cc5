package app.debug.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import common.ValueHolder
import io.reactivex.subjects.BehaviorSubject

/**
 * The pinned location held by a location tracker's primary subject: its name or id paired with
 * the location, or null when nothing is pinned.
 */
@Suppress("UNCHECKED_CAST")
fun BehaviorSubject<ValueHolder<Any?>>.pinHolder(): ValueHolder<Pair<String?, Location?>>? =
    value as ValueHolder<Pair<String?, Location?>>?

/** Shows the view when [visible], and takes it out of the layout otherwise. */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Starts the activity [A], with the extras that [fill] puts on its intent. */
inline fun <reified A : Activity> Context.launchIntent(fill: (Intent) -> Unit) {
    val intent = Intent(this, A::class.java)
    fill(intent)
    startActivity(intent)
}

/** Runs the debug screen's action [kind] (a [DebugActionClickListener] kind) as its button does. */
private fun DebugFragment.runAction(kind: Int) = DebugActionClickListener(this, kind).onClick(requireView())

/** The debug screen's backend switches: each points the app at one of the tenant's backends and leaves the screen. */
object DebugViews {

    /** The staging backend (kind 6). */
    fun analyse(fragment: DebugFragment) = fragment.runAction(6)

    /** The production backend (kind 5). */
    fun layoutInspector(fragment: DebugFragment) = fragment.runAction(5)
}

/** The debug screen's other tools, each the [DebugActionClickListener] kind that does its job. */
class DebugReports(private val fragment: DebugFragment) {

    /** Clears the cache and restarts the app (the last kind). */
    fun dbgDatabase() = fragment.runAction(10)

    /** The localization overrides (kind 9). */
    fun dbgConfigs() = fragment.runAction(9)

    /** The layout picker (kind 2). */
    fun dbgPairings() = fragment.runAction(2)

    /** The signing certificates behind their pass (kind 1). */
    fun dbgTokenDebug() = fragment.runAction(1)

    /** The tenant settings as JSON (kind 0). */
    fun dbgLocationIds() = fragment.runAction(0)
}
