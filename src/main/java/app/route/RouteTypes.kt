package app.route

import app.model.RouteState
import app.navigation.CameraState

data class GeoPoint(val latitude: Double, val longitude: Double, val pauseSeconds: Int = 0)

data class LatLng(val latitude: Double, val longitude: Double)

/** A message for the user. */
data class ShowMessage(val text: String)

/** Following has started. */
data class FollowEvent(val followId: Long, val provider: String, val resumed: Boolean)

/** The route the user picked to follow. */
data class RouteSelection(val state: RouteState? = null)

data class RouteUiState(
    val followRequested: Boolean = false,
    val isStarting: Boolean = false,
    val selection: RouteSelection = RouteSelection(),
    val followState: RouteState? = null,
    val followError: String? = null,
    val followWarning: String? = null,
    val followPaused: Boolean = false,
    val realFixTime: Long = 0L,
    val mapFailed: Boolean = false,
    @JvmField val zoom: Double? = null,
    @JvmField val camera: CameraState = CameraState(),
    @JvmField val bannerHidden: Boolean = false,
    @JvmField val bannerDismissed: Boolean = false,
)

/** The state with the real fix as the camera's follow target. */
fun withRealFix(state: RouteUiState, latLng: LatLng, time: Long): RouteUiState =
    state.copy(camera = state.camera.copy(followTarget = latLng), realFixTime = time)

enum class MapProvider { OPENSTREETMAP, BAIDU, AMAP, GOOGLE }

enum class FailureStage { MAP_LOAD }

enum class FailureSeverity { FATAL_RENDER }

/** The markers drawn on the map. */
class MarkerSet
