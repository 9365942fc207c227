/*
 * Checks the map failure objects directly against a RouteHost and its controller. MapLoadAction
 * runs through c, MapRenderErrorReporter through k, LocationSimulationCheck through e, and route
 * drawing through applyState and RouteReportJob. The lambdas handed in record into failures,
 * errorViews and fallbacks, so assertions count what each branch did; JUnit builds a fresh
 * instance per test, so these start empty.
 */
package app.map

import android.os.Looper
import android.os.SystemClock
import app.model.RouteState
import app.route.FailureSeverity
import app.route.FailureStage
import app.route.GeoPoint
import app.route.MapFailure
import app.route.MapProvider
import app.route.RouteHost
import java.time.Duration
import kotlinx.coroutines.flow.update
import maprender.IpcFailure
import maprender.PendingFailure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MapFailureTest {
    private val host = RouteHost(RuntimeEnvironment.getApplication())
    private val controller = host.controller
    private val failures = mutableListOf<MapFailure>()
    private val errorViews = mutableListOf<Any?>()
    private var fallbacks = 0

    private fun state(value: Any?) = O.a0_2(value)

    /**
     * The failure callback records the MapFailure and returns handled; ready, handled and loading
     * are the flags the branch tests vary.
     */
    private fun loadCheck(provider: MapProvider, watch: RenderWatch, ready: Boolean = false, handled: Boolean = false, loading: Boolean = false) =
        MapLoadAction(
            watch, provider, host, "https://map", controller, state(ready), state(false),
            state(V2.c_2 { failures += it as MapFailure; handled }), state(loading), state(false),
            state(V2.c_2 { errorViews += it }), state(V2.a_2 { fallbacks++ }),
        )

    @Test
    fun anUnrenderedMapIsReportedWithRetry() {
        // One call with RenderWatch(true, false) and nothing ready marks the map failed and
        // loaded, reports one MAP_LOAD FATAL_RENDER failure, shows the adapter's view as the error
        // and runs the fallback once.
        val check = loadCheck(MapProvider.OPENSTREETMAP, RenderWatch(true, false))
        check.c()
        assertTrue(host.uiState.value.mapFailed)
        assertEquals(true, check.`$mapLoadedState`.getValue())
        val failure = failures.single()
        assertEquals(listOf("https://map", MapProvider.OPENSTREETMAP, FailureStage.MAP_LOAD, FailureSeverity.FATAL_RENDER), listOf(failure.url, failure.provider, failure.stage, failure.severity))
        assertEquals(true, check.`$mapErrorVisible`.getValue())
        assertEquals(listOf<Any?>(controller.mapAdapter.getView()), errorViews)
        assertEquals(1, fallbacks)
    }

    @Test
    fun loadCheckBranches() {
        // GOOGLE with RenderWatch(true, true), RenderWatch(false, false) and a ready BAIDU map
        // pass without failure, yet BAIDU with that watch and not ready fails.
        loadCheck(MapProvider.GOOGLE, RenderWatch(true, true)).c()
        loadCheck(MapProvider.GOOGLE, RenderWatch(false, false)).c()
        loadCheck(MapProvider.BAIDU, RenderWatch(true, true), ready = true).c()
        assertTrue(failures.isEmpty())
        assertFalse(host.uiState.value.mapFailed)

        loadCheck(MapProvider.BAIDU, RenderWatch(true, true)).c()
        assertEquals(MapProvider.BAIDU, failures.single().provider)

        // A failure the callback marks handled, or one raised while loading, leaves the error
        // hidden; over all five calls one error view is recorded but two fallbacks run.
        val handled = loadCheck(MapProvider.AMAP, RenderWatch(true, false), handled = true)
        handled.c()
        assertEquals(false, handled.`$mapErrorVisible`.getValue())
        val loading = loadCheck(MapProvider.AMAP, RenderWatch(true, false), loading = true)
        loading.c()
        assertEquals(false, loading.`$mapErrorVisible`.getValue())
        assertEquals(1, errorViews.size)
        assertEquals(2, fallbacks)
    }

    private val renderFailure = state(null)
    private val autoRetry = state(false)
    private val retry = state(false)
    private val reload = state(false)
    private val watch = RenderWatch(true, false)

    /**
     * state(3) surfaces in the log as renderRevision=3; pending carries recovery attempts and
     * their time across reports.
     */
    private fun reporter(provider: MapProvider, pending: PendingFailure) = MapRenderErrorReporter(
        provider, controller, false, true, pending, true, watch, host, renderFailure, state(false), state(3),
        autoRetry, retry, reload, state(V2.c_2 { errorViews += it }), state(V2.a_2 { fallbacks++ }),
    )

    @Test
    fun aRendererFailureIsLoggedOnceAndRetriedForAmap() {
        val pending = PendingFailure()
        val report = reporter(MapProvider.AMAP, pending)
        // The second report, a crash, neither logs again nor replaces the recorded KILLED failure,
        // yet both calls show the error view and run the fallback.
        report.k(IpcFailure.KILLED)
        report.k(IpcFailure.CRASHED)
        val logs = ShadowLog.getLogsForTag("map_render")
        assertEquals(1, logs.size)
        assertTrue(logs[0].msg.contains("renderer_failed") && logs[0].msg.contains("recoveryAttempts=0") && logs[0].msg.contains("renderRevision=3"))
        assertSame(IpcFailure.KILLED, renderFailure.getValue())
        assertSame(IpcFailure.KILLED, pending.failure)
        // AMAP with a recoverable failure and no prior attempts turns on automatic retry; the
        // watch stops and Retry and reload are both set.
        assertEquals(true, autoRetry.getValue())
        assertFalse(watch.active)
        assertTrue(host.uiState.value.mapFailed)
        assertEquals(listOf(true, true), listOf(retry.getValue(), reload.getValue()))
        assertEquals(2, errorViews.size)
        assertEquals(2, fallbacks)
    }

    /**
     * Automatic retry is refused here for GOOGLE, for a CRASHED failure, and for two attempts with
     * a fresh timestamp, which the reporter then clears; renderFailure is reset between reports so
     * each one counts as first.
     */
    @Test
    fun automaticRetryNeedsAmapARecoverableFailureAndFewAttempts() {
        reporter(MapProvider.GOOGLE, PendingFailure()).k(IpcFailure.KILLED)
        assertEquals(false, autoRetry.getValue())
        renderFailure.setValue(null)
        reporter(MapProvider.AMAP, PendingFailure()).k(IpcFailure.CRASHED)
        assertEquals(false, autoRetry.getValue())
        renderFailure.setValue(null)
        val tried = PendingFailure().apply { count = 2; timestamp = SystemClock.elapsedRealtime() }
        reporter(MapProvider.AMAP, tried).k(IpcFailure.KILLED)
        assertEquals(false, autoRetry.getValue())
        assertNull(tried.timestamp)

        renderFailure.setValue(null)
        val old = PendingFailure().apply { count = 2; timestamp = SystemClock.elapsedRealtime() }
        // 61 seconds later the earlier attempts count as old: count resets to 0 and automatic
        // retry is allowed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        reporter(MapProvider.AMAP, old).k(IpcFailure.KILLED)
        assertEquals(0, old.count)
        assertEquals(true, autoRetry.getValue())
    }

    @Test
    fun aPointStopsTheSourceAndJumpsAtTheStateZoom() {
        // The source is stopped even when skip makes the check drop the point; once skip is false
        // each point sets SIMULATED_LOCATION and jumps, at zoom 18 while the state zoom is null
        // and at 12.5 once set.
        val source = CameraMover(true)
        val modes = mutableListOf<Any?>()
        val jumps = mutableListOf<Pair<Any?, Any?>>()
        var skip = true
        val check = LocationSimulationCheck(source, { skip }, { modes += it }, { p, z -> jumps += p to z }, host)
        check.e(GeoPoint(1.0, 2.0), null)
        assertFalse(source.active)
        assertTrue(modes.isEmpty() && jumps.isEmpty())
        skip = false
        check.e(GeoPoint(1.0, 2.0), null)
        host.uiState.update { it.copy(zoom = 12.5) }
        check.e(GeoPoint(3.0, 4.0), null)
        assertEquals(listOf<Any?>(LocationMode.SIMULATED_LOCATION, LocationMode.SIMULATED_LOCATION), modes)
        assertEquals(listOf<Pair<Any?, Any?>>(GeoPoint(1.0, 2.0) to 18.0, GeoPoint(3.0, 4.0) to 12.5), jumps)
    }

    private val route = RouteState(path = listOf(GeoPoint(1.0, 2.0), GeoPoint(1.5, 2.5)))

    @Test
    fun aRouteShowsItsStatusWhilePendingAndIsDoneWhenTheMapAnswers() {
        // applyState sends one drawRoute script with six-decimal coordinates; the status appears
        // only after the looper runs, and the request is done once the script answers.
        controller.applyState(route)
        val web = shadowOf(controller.mapAdapter.view)
        assertEquals("drawRoute([[1.000000,2.000000],[1.500000,2.500000]])", web.lastEvaluatedJavascript)
        assertFalse(controller.routeRequest.done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Loading route: 2 points", controller.status)
        assertEquals(StatusSource.ROUTE, controller.statusSource)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertTrue(controller.routeRequest.done)
    }

    @Test
    fun noStatusForAFinishedStaleOrReleasedRequest() {
        // This request is answered before idling; first is then made stale by the next applyState
        // and the last is made while released, so no status results.
        controller.applyState(route)
        shadowOf(controller.mapAdapter.view).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        shadowOf(Looper.getMainLooper()).idle()
        controller.applyState(route)
        val first = controller.routeRequest
        controller.applyState(route)
        controller.released = true
        controller.applyState(route)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.status)
        controller.released = false
        // A report job carrying the stale id leaves the status null even with the controller no
        // longer released.
        RouteReportJob(controller, first.id, "stale", null).j(controller, null)
        assertNull(controller.status)
    }
}
