package app.debug.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import common.ValueHolder
import debugconfig.AppDebug
import io.reactivex.subjects.BehaviorSubject
import java.io.File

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

/** Shows [text] under [title] in a plain dialog of the debug screen. */
private fun Fragment.showDebugText(title: String, text: String) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(text.ifEmpty { "-" })
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** The debug screen's view tools: they look at the views of the screen they are run from. */
object DebugViews {

    /** Counts the fragment's views by class and gives the depth of its view tree. */
    fun analyse(fragment: Fragment) {
        val root = fragment.view ?: return
        val counts = sortedMapOf<String, Int>()
        var deepest = 0
        fun walk(view: View, depth: Int) {
            counts[view.javaClass.simpleName] = (counts[view.javaClass.simpleName] ?: 0) + 1
            deepest = maxOf(deepest, depth)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
        }
        walk(root, 1)
        val text = StringBuilder()
            .appendLine("Views: ${counts.values.sum()}, depth: $deepest")
        counts.forEach { (name, count) -> text.append(name).append(": ").appendLine(count) }
        fragment.showDebugText("View analysis", text.toString().trim())
    }

    /** Lists the fragment's view tree, one view a line: its class, id name and size. */
    fun layoutInspector(fragment: Fragment) {
        val root = fragment.view ?: return
        val text = StringBuilder()
        fun walk(view: View, depth: Int) {
            val idName = if (view.id != View.NO_ID) {
                runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() ?: view.id.toString()
            } else {
                "-"
            }
            text.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(" #").append(idName)
                .append(" ").append(view.width).append("x").appendLine(view.height)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
        }
        walk(root, 0)
        fragment.showDebugText("Layout", text.toString().trimEnd())
    }
}

/**
 * The debug screen's reports on the app's stored state, each shown in a dialog over [fragment].
 * Stored values are described, never shown: tokens and personal data stay off the screen.
 */
class DebugReports(private val fragment: DebugFragment) {

    private val context: Context get() = fragment.requireContext()

    /** The app's databases, with their sizes. */
    fun dbgDatabase() {
        val text = context.databaseList().joinToString("\n") { name ->
            "$name: ${context.getDatabasePath(name).length()} bytes"
        }
        fragment.showDebugText("Databases", text)
    }

    /** The debug overrides set for this run of the app. */
    fun dbgConfigs() {
        val text = AppDebug.values.entries.joinToString("\n") { (key, value) -> "${key.name}: $value" }
        fragment.showDebugText("Debug overrides", text)
    }

    /** The keys kept in each of the app's preference files, with the type of each value. */
    fun dbgPairings() {
        val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
        val text = StringBuilder()
        prefsDir.listFiles()?.sortedBy { it.name }?.forEach { file ->
            val name = file.name.removeSuffix(".xml")
            text.appendLine("[$name]")
            context.getSharedPreferences(name, Context.MODE_PRIVATE).all.toSortedMap().forEach { (key, value) ->
                text.append(key).append(": ").appendLine(value?.javaClass?.simpleName ?: "null")
            }
        }
        fragment.showDebugText("Preferences", text.toString().trim())
    }

    /** Whether calls go with a signed-in user's token, and the root they are sent to. */
    fun dbgTokenDebug() {
        val client = fragment.sdk.client
        val text = StringBuilder()
            .append("User token set: ").appendLine(client.tokenHeader.value != null)
            .append("Base URL: ").append(client.baseUrl ?: "not set")
        fragment.showDebugText("Token", text.toString())
    }

    /** The locations the app tracks: the pinned one and the fallback. */
    fun dbgLocationIds() {
        val tracker = fragment.currentSession
        val pinned = tracker.primaryLocation.pinHolder()?.value
        val fallback = tracker.fallbackLocation.value?.value as Location?
        val text = StringBuilder()
            .append("Pinned: ").appendLine(pinned?.first ?: "none")
            .append("Pinned location: ").appendLine(pinned?.second?.let { "${it.latitude}, ${it.longitude}" } ?: "none")
            .append("Fallback location: ").append(fallback?.let { "${it.latitude}, ${it.longitude}" } ?: "none")
        fragment.showDebugText("Locations", text.toString())
    }
}
