package tips

import com.dorvono.peppersdk.model.users.Tip

/** One of the tips offered in a row of presets: the [tip] itself and the [label] its cell shows. */
data class TipPreset(val tip: Tip, val label: String)
