/*
 * Drives MapActivity under Robolectric and checks what the screen shows as the map loads, times
 * out, loses its renderer, gets a simulated point or follows a route. Each test launches through
 * launch, moves the main looper clock with idle so timed work fires, and reads the native view
 * tree through views, texts and loading. The WebView's own children are skipped, so texts sees
 * only the overlay around the map.
 */
package app.map

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import app.data.RouteRepository
import app.model.RouteState
import app.route.GeoPoint
import app.route.MapProvider
import app.source.RouteSource
import java.time.Duration
import kotlinx.coroutines.flow.update
import maprender.IpcFailure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private lateinit var activity: MapActivity
    private val root get() = activity.findViewById<View>(android.R.id.content)!!
    private val web get() = activity.host.controller.mapAdapter.view

    /**
     * Each call replaces activity, so later helpers see only the newest launch; the provider
     * travels by enum name.
     */
    private fun launch(provider: MapProvider = MapProvider.OPENSTREETMAP) {
        activity = Robolectric.buildActivity(MapActivity::class.java, Intent().putExtra("provider", provider.name)).setup().get()
    }

    /**
     * Advances the main looper clock by the given seconds and runs what falls due; 0 runs only
     * tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Depth-first, parents first; a WebView is a ViewGroup, so it is excluded explicitly to keep
     * page internals out.
     */
    private fun views(view: View = root): List<View> =
        listOf(view) + if (view is ViewGroup && view !is WebView) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    private fun loading() = views().any { it is ProgressBar }

    /**
     * first throws when no clickable group has a first TextView child with exactly this text,
     * which fails the test.
     */
    private fun button(word: String) = views().first { it.isClickable && it is ViewGroup && (it.getChildAt(0) as? TextView)?.text == word }

    private fun dump(view: View = root, indent: String = ""): String =
        "$indent${view.javaClass.simpleName}${if (view is TextView) " '${view.text}'" else ""}\n" +
            if (view is ViewGroup && view !is WebView) (0 until view.childCount).joinToString("") { dump(view.getChildAt(it), "$indent  ") } else ""

    /**
     * Idles afterwards so UI changes the client posts are applied before any assertion.
     */
    private fun rendererGone(crashed: Boolean) {
        shadowOf(web).webViewClient.onRenderProcessGone(web, object : RenderProcessGoneDetail() {
            override fun didCrash() = crashed
            override fun rendererPriorityAtExit() = 0
        })
        idle()
    }

    @Test
    fun startShowsTheMapThenTheFailureAfterTheLoadTimeout() {
        launch()
        println("After start:\n" + dump())
        assertTrue(views().contains(web))
        assertEquals("https://www.openstreetmap.org/export/embed.html?bbox=11.5,48.1,11.6,48.2", shadowOf(web).lastLoadedUrl)
        assertTrue(loading())
        // No page-finished callback arrives, so 15 seconds later the load counts as failed:
        // spinner gone, attribution and Retry shown.
        idle(15)
        println("After the load timeout:\n" + dump())
        assertFalse(loading())
        assertTrue(activity.host.uiState.value.mapFailed)
        assertEquals(listOf("© OpenStreetMap contributors", "Retry"), texts())

        button("Retry").performClick()
        idle()
        assertTrue(loading())
        assertEquals(emptyList<String>(), texts())
        // Finishing the page within the next 15 seconds keeps the failure from coming back.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        idle(15)
        assertFalse(loading())
        assertEquals(emptyList<String>(), texts())
    }

    @Test
    fun theAttributionOpensItsLinkAndOtherProvidersShowTheirLabel() {
        launch()
        idle(15)
        // After the timeout the attribution is the first TextView, and clicking it starts an
        // activity for its link.
        views().filterIsInstance<TextView>().first().performClick()
        assertEquals("https://www.openstreetmap.org/copyright", shadowOf(activity).nextStartedActivity.dataString)
        launch(MapProvider.GOOGLE)
        idle(15)
        assertEquals(listOf("Google Maps", "Retry"), texts())
    }

    @Test
    fun aGoneRendererShowsItsLabelAndAmapRetriesByItself() {
        launch(MapProvider.BAIDU)
        rendererGone(crashed = true)
        assertEquals(listOf(activity.getString(R.string.map_renderer_stopped), "Retry"), texts())

        launch(MapProvider.AMAP)
        // A killed renderer on AMAP shows only the reloading message, with no Retry, and a second
        // later the map is loading again.
        rendererGone(crashed = false)
        assertEquals(listOf(activity.getString(R.string.map_renderer_reloading)), texts())
        idle(1)
        assertEquals(emptyList<String>(), texts())
        assertTrue(loading())
    }

    @Test
    fun aPointMovesTheMapAndShowsOverTheFailedMap() {
        launch(MapProvider.GOOGLE)
        // With no zoom in the state the camera uses zoom 18.
        activity.host.emitPoint(GeoPoint(1.0, 2.0))
        idle()
        val controller = activity.host.controller
        assertEquals(listOf(1.0, 2.0, 18.0), listOf(controller.latitude, controller.longitude, controller.zoom))
        rendererGone(crashed = true)
        assertTrue(texts().contains(activity.getString(R.string.map_simulated_point, 1.0, 2.0)))
    }

    @Test
    fun followingDrawsItsRouteAndShowsTheBannerWhileTheMapCannot() {
        launch()
        val app = activity.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val host = activity.host
        host.startFollow(RouteState(followId = 3, anchorPoint = GeoPoint(48.0, 11.0)), RouteSource.REAL_FIX, RouteRepository(app))
        idle()
        // The fix lies 0.001 degrees, about 111 m, north of the anchor; the controller then
        // reports two route points.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.001; longitude = 11.0 })
        idle()
        assertEquals("Loading route: 2 points", host.controller.status)
        val banner = activity.getString(R.string.map_follow_banner, 48.001, 11.0)
        assertFalse(texts().contains(banner))
        // The banner shows only once the load timeout passes without the map finishing.
        idle(15)
        assertTrue(texts().contains(banner))
        host.uiState.update { it.copy(bannerDismissed = true) }
        idle()
        assertFalse(texts().contains(banner))
    }
}
