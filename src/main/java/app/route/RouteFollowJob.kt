/*
 * Starts following a route from the device's first location fix. It waits until the follow
 * controller is ready, waits up to 15 seconds for a fix, builds a fresh route state from the
 * request and the fix, then starts the follow with that state. The state is applied to the UI and
 * the controller, and saved. After every suspending step, the job compares its token and the
 * current selection with the owner's, and quits quietly if a newer request has taken over. On
 * failure, a session that was already started is cancelled. The starting flag is cleared only
 * while this job is still the current one.
 */
package app.route

import android.app.Application
import android.os.SystemClock
import app.analytics.Analytics
import app.data.RouteRepository
import app.follow.startOrUpdateFollowInternal
import app.geo.RouteFix
import app.geo.RouteMath
import app.map.R
import app.model.RouteState
import app.source.RouteSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout

/**
 * One run for a single request. The token ties the run to the owner's currentToken, so that a
 * newer request can make this job obsolete.
 */
internal class RouteFollowJob(
    private val application: Application,
    private val owner: RouteHost,
    private val token: Long,
    private val request: RouteState,
    private val sourceType: RouteSource,
    private val repository: RouteRepository
) {
    suspend operator fun invoke() {
        // Id of the follow session once it has been started; cancelled again on failure.
        var sessionId = 0L
        try {
            try {
                val controller = owner.controller
                val ready = startOrUpdateFollowInternal(
                    application,
                    controller,
                    waitForStart = true,
                    override = null
                )
                // If the controller is not ready, follow is reset only when no newer request
                // exists, so a newer job's setup is left alone.
                if (!ready) {
                    if (token == owner.currentToken) {
                        owner.resetFollow()
                    }
                    return
                }
                // Stop when a newer request took over or the follow target changed meanwhile.
                if (token != owner.currentToken ||
                    !owner.uiState.value.followRequested ||
                    owner.uiState.value.selection.state != request ||
                    owner.controller.session?.source?.type != sourceType
                ) {
                    return
                }

                val fix: RouteFix? = try {
                    // A timeout after 15000 ms turns into a null fix, and that null leads to the
                    // "no fix" message below.
                    withTimeout(15000L) { awaitFirstFix(application) }
                } catch (e: TimeoutCancellationException) {
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Analytics.track(
                        "route",
                        "follow_first_fix_failed",
                        outcome = "failure",
                        properties = mapOf("error" to e.javaClass.simpleName)
                    )
                    null
                }

                // The owner's state can change while the first fix is awaited, so the same checks
                // run again before anything is applied.
                if (token != owner.currentToken ||
                    !owner.uiState.value.followRequested ||
                    owner.uiState.value.selection.state != request ||
                    owner.controller.session?.source?.type != sourceType
                ) {
                    return
                }
                if (fix == null) {
                    owner.events.tryEmit(ShowMessage(application.getString(R.string.follow_no_fix)))
                    return
                }

                owner.onFirstFix()
                val anchor = request.anchorPoint ?: fix.location
                val real = fix.location
                // A two-point path runs from the anchor to the real fix. If they are within 0.1 m,
                // or there is no anchor (so the anchor is the fix itself), the path has one point
                // and the state is stationary.
                val path = if (RouteMath.distanceMeters(anchor, real) > 0.1) {
                    listOf(anchor.copy(pauseSeconds = 0), real.copy(pauseSeconds = 0))
                } else {
                    listOf(real.copy(pauseSeconds = 0))
                }
                val stationary = path.size < 2
                val totalDistance = RouteMath.pathLength(path)
                // A fix without altitude is stored as 0.0.
                val altitude = fix.altitude ?: 0.0
                val seeded = request.copy(
                    progressMeters = 0.0,
                    speedMetersPerSecond = 0.0,
                    direction = 1,
                    pendingPoints = emptyList(),
                    lapCount = 0,
                    pausedAtMillis = 0L,
                    pausedDurationMillis = 0L,
                    path = path,
                    stationary = stationary,
                    loop = false,
                    totalDistanceMeters = totalDistance,
                    fixTimeMillis = fix.time,
                    fixProvider = fix.provider,
                    fixAccuracy = fix.accuracy,
                    fixElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos(),
                    realLocation = fix.location,
                    recentPoints = emptyList(),
                    offsetMeters = 0.0,
                    fixAltitude = altitude,
                    replaying = false,
                    lastTickMillis = 0L
                )
                // Elapsed time and traveled distance are set to zero after normalize, so the
                // session starts from zero whatever normalize returns for them.
                val updated = RouteMath.normalize(seeded).copy(
                    elapsedMillis = 0L,
                    traveledMeters = 0.0
                )
                val started = startOrUpdateFollowInternal(
                    application,
                    owner.controller,
                    waitForStart = true,
                    override = updated
                )

                // Starting can suspend, so the checks run again. If they fail here, a started
                // follow is left as is and no session id is recorded.
                if (token != owner.currentToken ||
                    !owner.uiState.value.followRequested ||
                    owner.uiState.value.selection.state != request ||
                    owner.controller.session?.source?.type != sourceType
                ) {
                    return
                }
                if (!started) {
                    owner.resetFollow()
                    return
                }

                // From this point on, a failure or cancellation cancels this session in the catch
                // blocks.
                sessionId = updated.followId
                owner.uiState.update { state ->
                    withRealFix(
                        state.copy(
                            followState = updated,
                            followError = null,
                            followWarning = null,
                            followPaused = false
                        ),
                        LatLng(fix.location.latitude, fix.location.longitude),
                        fix.time
                    )
                }
                owner.controller.applyState(updated)
                // The camera moves to the anchor, not to the real fix. The two differ when the
                // path has two points.
                owner.controller.moveTo(anchor.latitude, anchor.longitude, false)

                // The service and the follow event only start when saving succeeds. Otherwise the
                // state that was already applied stays in place.
                val saved = owner.saveFollowSession(request, repository)
                if (saved) {
                    RouteSimulationService.start(application)
                    owner.events.tryEmit(FollowEvent(updated.followId, fix.provider, false))
                }
            } catch (e: CancellationException) {
                // The session is cancelled, then the cancellation is rethrown so the coroutine
                // still ends as cancelled.
                if (sessionId > 0L) {
                    owner.controller.cancelSession(sessionId)
                }
                throw e
            } catch (e: Exception) {
                if (sessionId > 0L) {
                    owner.controller.cancelSession(sessionId)
                }
                Analytics.track(
                    "route",
                    "follow_start_failed",
                    outcome = "failure",
                    properties = mapOf("error" to e.javaClass.simpleName)
                )
                // A failure message is shown only if this job is still current, so an outdated job
                // makes no noise.
                if (token == owner.currentToken) {
                    owner.events.tryEmit(ShowMessage(application.getString(R.string.follow_start_failed)))
                }
            }
        } finally {
            // Only the current job clears isStarting, so a newer request still in progress keeps
            // its flag.
            if (token == owner.currentToken) {
                owner.uiState.update { it.copy(isStarting = false) }
            }
        }
    }
}
