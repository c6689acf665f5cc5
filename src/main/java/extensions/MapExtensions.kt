package extensions

import kotlin.math.ln

/** Map zoom levels double the scale per step, so zoom is measured in logarithms of base 2. */
val ZOOM_LOG_BASE: Double = ln(2.0)
