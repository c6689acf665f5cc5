// Stand-in for the backend's physical stamp check (which can't be had here): a stamp impression
// made on the app's screen carries the touch points of the stamper's pins under a stamp nonce; the
// backend takes it only when the nonce is live and the points' layout is one of the tenant's
// stampers.
package stubs

import com.google.gson.JsonParser

/** The pin layouts of the tenant's physical stampers (any unit: a layout is matched by its shape). */
val stamperLayouts: List<List<Pair<Double, Double>>> = listOf(
    listOf(0.0 to 0.0, 60.0 to 0.0, 0.0 to 40.0, 60.0 to 40.0, 20.0 to 20.0),
)

/**
 * The nonce of a screen stamp's [impression] (JSON: key, nonce and the pins' points), or the
 * impression itself when it is not a screen stamp (a nonce or a location's stamp code as typed).
 * A screen stamp whose points match no stamper is refused.
 */
fun stampedNonce(impression: String): String {
    if (!impression.trimStart().startsWith("{")) return impression
    val stamp = runCatching { JsonParser.parseString(impression).asJsonObject }.getOrNull() ?: fail(400, "INVALID_IMPRESSION")
    val points = stamp.getAsJsonArray("points")?.map { p -> p.asJsonArray.let { it[0].asDouble to it[1].asDouble } } ?: emptyList()
    if (stamperLayouts.none { matchesLayout(points, it) }) fail(400, "STAMP_NOT_RECOGNISED", "This stamp is not recognised")
    return stamp.get("nonce")?.asString ?: fail(400, "INVALID_IMPRESSION")
}

/** The distances between every two points, each over the longest: the layout's shape whatever its scale and turn. */
private fun shape(points: List<Pair<Double, Double>>): List<Double> {
    val d = points.indices.flatMap { i -> (i + 1 until points.size).map { j ->
        Math.hypot(points[i].first - points[j].first, points[i].second - points[j].second) } }.sorted()
    val longest = d.lastOrNull()?.takeIf { it > 0 } ?: return d
    return d.map { it / longest }
}

/** Same number of pins, and every distance within 5% of the layout's. */
private fun matchesLayout(points: List<Pair<Double, Double>>, layout: List<Pair<Double, Double>>): Boolean =
    points.size == layout.size && shape(points).zip(shape(layout)).all { (a, b) -> Math.abs(a - b) <= 0.05 }
