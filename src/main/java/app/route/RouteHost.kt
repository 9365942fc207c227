/*
 * Owns the map screen's shared pieces: a MapRouteController, a UI state flow, event and point
 * flows, and a main-thread coroutine scope that the activity cancels on destroy. startFollow
 * numbers each attempt with a new token, flags the UI as starting, installs a fresh FollowSession
 * and then launches RouteFollowJob with that token. awaitFirstFix suspends until GPS or the
 * network provider delivers a location, then converts it into a RouteFix.
 */
package app.route

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.data.RouteRepository
import app.geo.RouteFix
import app.map.FollowSession
import app.map.FollowSource
import app.map.MapRouteController
import app.model.RouteState
import app.navigation.CameraMode
import app.source.RouteSource
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** The map screen's owner: its map controller, UI state, events and follow requests. */
class RouteHost(private val application: Application) {
    @JvmField val controller = MapRouteController(application)
    @JvmField val uiState = MutableStateFlow(RouteUiState())
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    /** Points to jump the map to, as simulated locations. */
    val points = MutableSharedFlow<GeoPoint>(extraBufferCapacity = 16)
    /**
     * Dispatchers.Main.immediate runs launched work on the main thread, starting at once when the
     * caller is already on it. SupervisorJob keeps one failed child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Volatile
    var currentToken = 0L
        private set

    /** Starts following request from sourceType under a new token; an older attempt then stops. */
    fun startFollow(request: RouteState, sourceType: RouteSource, repository: RouteRepository): Job {
        // Tokens count up from 1: two calls give their jobs tokens 1 and 2, and currentToken then
        // reads 2.
        val token = ++currentToken
        uiState.update { it.copy(followRequested = true, isStarting = true, selection = RouteSelection(request)) }
        // The new session has no state until something writes one, for example applyState or
        // startOrUpdateFollowInternal with an override.
        controller.session = FollowSession(FollowSource(sourceType))
        return scope.launch { RouteFollowJob(application, this@RouteHost, token, request, sourceType, repository)() }
    }

    /**
     * Returns tryEmit's result, which is false when 16 points are already buffered for a slow
     * collector. With no collector at all, the point is not kept.
     */
    fun emitPoint(point: GeoPoint) = points.tryEmit(point)

    fun resetFollow() = uiState.update { it.copy(followRequested = false, isStarting = false, followState = null) }

    fun onFirstFix() = uiState.update { it.copy(camera = it.camera.copy(mode = CameraMode.FOLLOW)) }

    fun saveFollowSession(request: RouteState, repository: RouteRepository) = repository.saveSession(request)

    fun markMapFailed() = uiState.update { it.copy(mapFailed = true) }
}

/** The first location fix from GPS or the network, whichever answers first. */
@SuppressLint("MissingPermission")
suspend fun awaitFirstFix(application: Application): RouteFix = suspendCancellableCoroutine { cont ->
    val manager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The same listener is registered for both providers, so removing it on the first fix
            // stops updates from both.
            manager.removeUpdates(this)
            // isActive skips a fix that arrives after cancellation or after an earlier resume;
            // resuming twice would throw.
            if (cont.isActive) {
                val point = GeoPoint(location.latitude, location.longitude)
                // Altitude is null when the fix carries none, and a null provider name becomes an
                // empty string.
                val altitude = if (location.hasAltitude()) location.altitude else null
                cont.resume(RouteFix(point, altitude, location.time, location.provider ?: "", location.accuracy))
            }
        }
    }
    // Cancelling the caller removes the listener, so no location updates stay registered.
    cont.invokeOnCancellation { manager.removeUpdates(listener) }
    // Only enabled providers are asked. Minimum time and distance of 0 deliver the first available
    // fix, with callbacks on the main looper.
    for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
        if (manager.isProviderEnabled(provider)) {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
    }
}
