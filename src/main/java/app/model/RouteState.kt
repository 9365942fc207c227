package app.model

import app.route.GeoPoint

/** A follow session's route and progress, as the follow service runs it. */
data class RouteState(
    val followId: Long = 0L,
    val anchorPoint: GeoPoint? = null,
    val path: List<GeoPoint> = emptyList(),
    val pendingPoints: List<GeoPoint> = emptyList(),
    val recentPoints: List<GeoPoint> = emptyList(),
    val progressMeters: Double = 0.0,
    val speedMetersPerSecond: Double = 0.0,
    val direction: Int = 1,
    val lapCount: Int = 0,
    val pausedAtMillis: Long = 0L,
    val pausedDurationMillis: Long = 0L,
    val stationary: Boolean = false,
    val loop: Boolean = false,
    val totalDistanceMeters: Double = 0.0,
    val traveledMeters: Double = 0.0,
    val elapsedMillis: Long = 0L,
    val fixTimeMillis: Long = 0L,
    val fixProvider: String? = null,
    val fixAccuracy: Float = 0f,
    val fixElapsedRealtimeNanos: Long = 0L,
    val fixAltitude: Double = 0.0,
    val realLocation: GeoPoint? = null,
    val offsetMeters: Double = 0.0,
    val replaying: Boolean = false,
    val lastTickMillis: Long = 0L,
)
