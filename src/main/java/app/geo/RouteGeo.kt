/*
 * Geographic helpers for a route. RouteFix carries one device location fix. RouteMath measures
 * distances along a path and rebuilds a RouteState's totals from its path, progress, lap count and
 * speed.
 */
package app.geo

import app.model.RouteState
import app.route.GeoPoint
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** A location fix from the device. */
data class RouteFix(
    val location: GeoPoint,
    val altitude: Double?,
    val time: Long,
    val provider: String,
    val accuracy: Float,
)

object RouteMath {
    /** Great-circle distance (haversine) in metres. */
    fun distanceMeters(a: GeoPoint, b: GeoPoint): Double {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLng = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2) * sin(dLng / 2)
        // The factor 6371008.8 is the mean Earth radius in metres. h is capped at 1.0 so that
        // rounding cannot push asin outside its domain. For example, one degree of latitude apart
        // gives about 111,195 m.
        return 2 * 6371008.8 * asin(sqrt(h.coerceAtMost(1.0)))
    }

    fun pathLength(path: List<GeoPoint>): Double = path.zipWithNext { a, b -> distanceMeters(a, b) }.sum()

    /** Keeps progress on the path and derives the distance travelled and the time it took. */
    fun normalize(state: RouteState): RouteState {
        val total = pathLength(state.path)
        // Progress is clamped onto the path, so 600 m on a 500 m path becomes 500. An empty or
        // one-point path has a total of 0, so progress is forced to 0.
        val progress = state.progressMeters.coerceIn(0.0, total)
        // Full laps plus the position on the current lap: 2 laps of a 500 m path at 120 m gives
        // 1120 m. At 2 m/s, elapsed becomes 560000 ms. A speed of zero or less keeps the old
        // elapsed time.
        val traveled = state.lapCount * total + progress
        val speed = state.speedMetersPerSecond
        return state.copy(
            totalDistanceMeters = total,
            progressMeters = progress,
            traveledMeters = traveled,
            elapsedMillis = if (speed > 0.0) (traveled / speed * 1000).toLong() else state.elapsedMillis,
        )
    }
}
