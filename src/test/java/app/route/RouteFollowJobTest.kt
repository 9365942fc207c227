/*
 * Runs RouteHost.startFollow under Robolectric with fine-location permission granted and the GPS
 * provider enabled. It feeds simulated fixes through the shadow location manager and idles the
 * main looper so posted work runs before each check. setUp starts collecting host.events into
 * seen, and each test then checks uiState, the controller's session, stored preferences, the
 * started service and the emitted events. The cases cover a normal start from the first fix, a fix
 * on the anchor, a 15-second wait with no fix, a repository whose preferences throw, and a second
 * request replacing the first.
 */
package app.route

import android.Manifest
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.data.RouteRepository
import app.map.R
import app.model.RouteState
import app.source.RouteSource
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RouteFollowJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = app.getSystemService(LocationManager::class.java)
    private val host = RouteHost(app)
    private val seen = mutableListOf<Any>()
    /**
     * The assertions below expect followId 7 in the event and the stored preferences, and the
     * anchor 48.0, 11.0 at the head of the path.
     */
    private val request = RouteState(followId = 7, anchorPoint = GeoPoint(48.0, 11.0, 30))

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The collector starts before any test calls start, so every event emitted during a test
        // is recorded in seen.
        host.scope.launch { host.events.collect { seen += it } }
    }

    private fun start(state: RouteState, repository: RouteRepository = RouteRepository(app)) {
        host.startFollow(state, RouteSource.REAL_FIX, repository)
        // Idling runs the work that startFollow posted to the main looper, so uiState already
        // reflects the request when the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fix(latitude: Double) {
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            longitude = 11.0
            time = 1234L
        })
        // Idle again so that the work triggered by the fix finishes before the assertions read
        // state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun followStartsFromTheFirstFix() {
        start(request)
        assertTrue(host.uiState.value.isStarting)
        fix(48.001)
        val state = host.uiState.value
        val seeded = state.followState!!
        assertEquals(listOf(GeoPoint(48.0, 11.0), GeoPoint(48.001, 11.0)), seeded.path)
        assertFalse(seeded.stationary)
        // 0.001 degrees of latitude is about 111.2 m, which is the distance from the anchor at
        // 48.0 to the fix at 48.001 along longitude 11.0.
        assertEquals(111.2, seeded.totalDistanceMeters, 0.5)
        assertEquals(0.0, seeded.traveledMeters, 0.0)
        assertEquals("gps", seeded.fixProvider)
        assertFalse(state.isStarting)
        assertEquals(LatLng(48.001, 11.0), state.camera.followTarget)
        assertSame(seeded, host.controller.session!!.state)
        assertEquals(48.0, host.controller.latitude, 0.0)
        assertEquals(7L, app.getSharedPreferences("route_follow", 0).getLong("followId", 0L))
        assertEquals(RouteSimulationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(listOf<Any>(FollowEvent(7, "gps", false)), seen)
    }

    @Test
    fun anAnchorAtTheFixIsStationary() {
        start(request)
        // A fix 0.0000005 degrees (about 5.6 cm) from the anchor counts as being on it, so the
        // path holds only the fix and stationary is true.
        fix(48.0000005)
        val seeded = host.uiState.value.followState!!
        assertEquals(listOf(GeoPoint(48.0000005, 11.0)), seeded.path)
        assertTrue(seeded.stationary)
    }

    @Test
    fun noFixInFifteenSecondsShowsTheNoFixMessage() {
        start(request)
        // Advancing 15 seconds of looper time with no fix reaches the no-fix timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(listOf<Any>(ShowMessage(app.getString(R.string.follow_no_fix))), seen)
        assertFalse(host.uiState.value.isStarting)
        assertNull(host.uiState.value.followState)
    }

    @Test
    fun aFailingStepReportsAndCancelsTheStartedSession() {
        // Every preferences lookup throws, so the repository fails once a fix arrives and
        // startFollow has to report the error and cancel the session.
        val locked = RouteRepository(object : ContextWrapper(app) {
            override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences = throw IllegalStateException("locked")
        })
        start(request, locked)
        fix(48.001)
        assertEquals(listOf<Any>(ShowMessage(app.getString(R.string.follow_start_failed))), seen)
        assertNull(host.controller.session)
        assertTrue(ShadowLog.getLogsForTag("route").any { "follow_start_failed" in it.msg })
        assertFalse(host.uiState.value.isStarting)
    }

    @Test
    fun aNewerRequestEndsTheOlderOneQuietly() {
        start(request)
        val newer = request.copy(followId = 8)
        // The second start replaces the first; only the event for followId 8 appears, and no
        // message is shown for the dropped request.
        start(newer)
        fix(48.001)
        assertEquals(listOf<Any>(FollowEvent(8, "gps", false)), seen)
        assertEquals(8L, host.uiState.value.followState!!.followId)
    }
}
