/*
 * Builds the map screen. The activity creates a RouteHost, picks the page and attribution for the
 * requested provider, and hands them with default callbacks to MapStyleRenderer inside a composer.
 * MapStyle wires the shared state: a load watchdog that fires after MAP_LOAD_TIMEOUT_MS unless the
 * adapter reports a rendered page, a failure reporter that can schedule a delayed reload through
 * BoundAction, and collectors that feed the host's points and UI state into the screen.
 * loadStarted resets the load flags and rearms the watchdog each time it is called. onDestroy
 * marks the controller released and cancels the host scope.
 */
package app.map

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.route.MapProvider
import app.route.MarkerSet
import app.route.RouteHost
import app.route.RouteUiState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import maprender.PendingFailure

/** How long a map page may take to render before the load watchdog reports it. */
const val MAP_LOAD_TIMEOUT_MS = 15_000L

/** The map screen: the host, and the composer that renders MapStyle into the root view. */
class MapActivity : Activity() {
    lateinit var host: RouteHost
    lateinit var composer: O.p_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        setContentView(root)
        host = RouteHost(application)
        // A missing provider extra falls back to OpenStreetMap. An extra that names no MapProvider
        // constant makes valueOf throw.
        val provider = intent.getStringExtra("provider")?.let { MapProvider.valueOf(it) } ?: MapProvider.OPENSTREETMAP
        val (page, attribution) = when (provider) {
            MapProvider.OPENSTREETMAP -> "https://www.openstreetmap.org/export/embed.html?bbox=11.5,48.1,11.6,48.2" to "© OpenStreetMap contributors"
            MapProvider.BAIDU -> "https://map.baidu.com/" to "Baidu Maps"
            MapProvider.AMAP -> "https://www.amap.com/" to "AMap"
            MapProvider.GOOGLE -> "https://www.google.com/maps" to "Google Maps"
        }
        // Default callbacks for the renderer. Each returns H2.o_2.a without acting, and unhandled
        // answers false to every load and error call.
        val unit = V2.a_2 { H2.o_2.a }
        val ignore = V2.c_2 { H2.o_2.a }
        val unhandled = V2.e_2 { _, _ -> false }
        composer = O.p_2(this, root, MapStyleRenderer(
            host, provider, true, emptySet<Any>(), "", page, attribution, "https://www.openstreetmap.org/copyright", true, "Map",
            MarkerSet(), true, true, true, false, true, ignore, unhandled, unhandled, unit, ignore, unit, unit, unit, ignore, 0, 0, 0,
        ))
        composer.compose()
    }

    override fun onDestroy() {
        // released is set before the scope is cancelled, so a follow check that reads released
        // sees the map as gone. Cancelling the scope also ends the collectors launched in MapStyle
        // and any running follow job.
        host.controller.released = true
        host.scope.cancel()
        super.onDestroy()
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> O.p_2.remember(create: () -> T): T {
    // N()'s result is used unless it is the O.l_2.a marker. Only in that case does create run, and
    // its new value is passed to h0.
    val stored = N()
    if (stored !== O.l_2.a) return stored as T
    return create().also { h0(it) }
}

/**
 * The map screen: remembers its states and callbacks, starts the load watchdog, reports renderer
 * failures, collects the host's points, and runs MapContentComposable in a box.
 */
fun MapStyle(
    host: RouteHost, provider: MapProvider, mapEnabled: Boolean, mapFeatures: Set<*>, amapApiKey: String, mapStyleUrl: String,
    mapAttribution: String, mapAttributionLink: String, isOverlay: Boolean, contentDescription: String, markers: MarkerSet,
    showControls: Boolean, mapShowScale: Boolean, onMapUpdate: Boolean, backdropEffectsEnabled: Boolean, mapShowLogo: Boolean,
    onClick: V2.c_2, onLoad: V2.e_2, onError: V2.e_2, onReady: V2.a_2, onMove: V2.c_2, onZoom: V2.a_2, onRotate: V2.a_2,
    onTilt: V2.a_2, onIdle: V2.c_2, composer: O.p_2, changed: Int, changed1: Int, changed2: Int,
) {
    val context = composer.context
    val controller = host.controller
    // These are the failure, retry, load and ready flags. The watchdog, the render hooks, the
    // failure reporter and the content below all capture these same objects.
    val renderFailure = composer.remember { O.a0_2(null) }
    val autoRetry = composer.remember { O.a0_2(false) }
    val errorVisible = composer.remember { O.a0_2(false) }
    val retryState = composer.remember { O.a0_2(false) }
    val reload = composer.remember { O.a0_2(false) }
    val loading = composer.remember { O.a0_2(false) }
    val loaded = composer.remember { O.a0_2(false) }
    val ready = composer.remember { O.a0_2(false) }
    // Visibility starts from mapEnabled.
    val visible = composer.remember { O.a0_2(mapEnabled) }
    val revision = composer.remember { O.a0_2(0) }
    val mode = composer.remember { O.a0_2(LocationMode.REAL_LOCATION) }
    val point = composer.remember { O.a0_2(null) }
    // Starts from the host's current UI state; the uiState collector below replaces it on every
    // change.
    val session = composer.remember { O.a0_2(host.uiState.value) }
    val watch = composer.remember { RenderWatch(false, false) }
    val pending = composer.remember { PendingFailure() }
    val camera = composer.remember { CameraMover() }
    val handler = composer.remember { Handler(Looper.getMainLooper()) }
    val renderState = composer.remember { RenderState(mapStyleUrl) }
    val layers = composer.remember { arrayOf<MapLayer>() }
    val overlayOptions = composer.remember { OverlayOptions() }
    // A failure counts as handled only when onError answers exactly true for it and the style URL;
    // a null or false answer counts as unhandled.
    val onFailure = composer.remember { O.a0_2(V2.c_2 { failure -> onError.j(failure, mapStyleUrl) == true }) }
    val onErrorView = composer.remember { O.a0_2(V2.c_2 { view -> onLoad.j(view, false) }) }
    val stopLoad = composer.remember { O.a0_2(V2.a_2 { controller.mapAdapter.view.stopLoading() }) }
    val scheduleRetry = composer.remember {
        // Acts only while autoRetry is true. One second later, BoundAction case 18 counts the
        // attempt in pending, stamps its time and sets reload to true.
        O.a0_2(V2.a_2 { if (autoRetry.getValue() == true) handler.postDelayed({ app.actions.BoundAction(pending, 18, reload).c() }, 1000L) })
    }
    val openLink = composer.remember { O.a0_2(V2.a_2 { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mapAttributionLink))) }) }
    val watchdog = composer.remember {
        // Runs when the page has not rendered within the timeout: it first clears loading, then
        // runs MapLoadAction with the watch, the flags and the error and stop callbacks.
        val check = MapLoadAction(watch, provider, host, mapStyleUrl, controller, ready, loaded, onFailure, loading, errorVisible, onErrorView, stopLoad)
        Runnable {
            loading.setValue(false)
            check.c()
        }
    }
    val loadStarted = composer.remember {
        V2.c_2 {
            renderFailure.setValue(null)
            autoRetry.setValue(false)
            errorVisible.setValue(false)
            retryState.setValue(false)
            loaded.setValue(false)
            ready.setValue(false)
            loading.setValue(true)
            // The flags return to the state of a fresh load, and the watch is armed with nothing
            // rendered yet.
            watch.active = true
            watch.rendered = false
            // The pending watchdog is removed before it is posted again, so only one timeout is
            // ever queued. Repeated load starts restart the countdown instead of stacking
            // timeouts.
            handler.removeCallbacks(watchdog)
            handler.postDelayed(watchdog, MAP_LOAD_TIMEOUT_MS)
        }
    }
    composer.remember {
        val adapter = controller.mapAdapter
        // A finished page cancels the timeout and marks the watch rendered. It turns loading off
        // and loaded and ready on, increments revision (0 becomes 1 on the first render), and
        // calls onLoad with the view and true.
        adapter.onRendered = V2.a_2 {
            handler.removeCallbacks(watchdog)
            watch.rendered = true
            loading.setValue(false)
            loaded.setValue(true)
            ready.setValue(true)
            revision.setValue(revision.getValue() as Int + 1)
            onLoad.j(adapter.getView(), true)
        }
        // The debug flag passed to the reporter is true only when the application is built
        // debuggable (FLAG_DEBUGGABLE is set).
        adapter.onRenderFailure = MapRenderErrorReporter(
            provider, controller, context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0,
            backdropEffectsEnabled, pending, true, watch, host, renderFailure, ready,
            revision, autoRetry, errorVisible, retryState, onErrorView, scheduleRetry,
        )
        // LocationSimulationCheck receives three lambdas: a test that is true when the map is
        // disabled, a setter for the location mode, and a mover. The mover stores the point, sets
        // the controller's zoom and animates moveTo to that point.
        val check = LocationSimulationCheck(camera, { !mapEnabled }, { mode.setValue(it) }, { p, zoom ->
            point.setValue(p)
            controller.zoom = zoom as Double
            controller.moveTo((p as app.route.GeoPoint).latitude, p.longitude, true)
        }, host)
        // Both collectors run in host.scope, so they stop when onDestroy cancels it. Each point
        // from host.points goes to check.e, and each uiState value replaces session.
        host.scope.launch { host.points.collect { check.e(it, null) } }
        host.scope.launch { host.uiState.collect { session.setValue(it) } }
    }
    val content = MapContentComposable(
        controller, loadStarted, camera, renderState, visible, ready, camera, host, mode, provider, layers,
        reload, loaded, isOverlay, visible, session, point, retryState, amapApiKey, mapStyleUrl, overlayOptions, ready,
        context, contentDescription, loading, errorVisible, mapAttribution, mapAttributionLink, pending, reload, openLink,
        renderFailure, autoRetry,
    )
    // The content is rendered inside a FrameLayout emitted with the composer.
    composer.emit(androidx.compose.foundation.layout.d_2.c, ::FrameLayout) {
        content.i(androidx.compose.foundation.layout.c_2(), composer, 0)
    }
}

/** A progress wheel in the middle of the screen while the map loads. */
fun LoadingOverlay(changed: Int, composer: O.p_2) {
    composer.emit(a0.Chain(a0.n_2.a, a0.Align(android.view.Gravity.CENTER)), ::ProgressBar)
}

/** OpenStreetMap's attribution; a click opens its link. */
fun OsmAttribution(label: String, link: String, onClick: V2.a_2, composer: O.p_2, changed: Int) {
    composer.emit(null, ::TextView) {
        it.text = label
        it.setTextColor(0xFF1A0DAB.toInt())
        it.setOnClickListener { onClick.c() }
    }
}

/**
 * Content of the retry button: the map_retry string as its label.
 */
@JvmField
val retryButtonContent = V2.f_2 { _, composer, _ ->
    L.e2_2.b(Y2.a_2.K(R.string.map_retry, composer as O.p_2), null, 0xFFFFFFFFL, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
    H2.o_2.a
}
