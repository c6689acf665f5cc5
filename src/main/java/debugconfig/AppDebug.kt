package debugconfig

import java.util.Collections

/**
 * The overrides chosen in the debug settings, kept for as long as the app runs: for example the
 * layout screen to load in place of the tenant's active one.
 */
object AppDebug {

    /** Override values by key; a key without an entry is not overridden. */
    @JvmField
    val values: MutableMap<DebugKey, Any?> = Collections.synchronizedMap(HashMap())

    /** Loads the layout [id] in place of the tenant's active one; null drops the override. */
    @JvmStatic
    fun setDebugLayoutId(id: String?) {
        if (id == null) values.remove(DebugKey.ACTIVE_LAYOUT_ID) else values[DebugKey.ACTIVE_LAYOUT_ID] = id
    }
}
