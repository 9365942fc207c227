package app.map

import app.model.RouteState
import app.source.RouteSource

enum class StatusSource { ROUTE }

enum class LocationMode { REAL_LOCATION, SIMULATED_LOCATION }

class FollowSource(@JvmField val type: RouteSource)

/** The follow session running on the map: its source and the state it was last given. */
class FollowSession(@JvmField val source: FollowSource) {
    @JvmField var state: RouteState? = null
}

/** The load watchdog's view of the map: watching, and whether a page has rendered. */
class RenderWatch(@JvmField var active: Boolean, @JvmField var rendered: Boolean)

/** A running camera source (the device's location); cancel stops it. */
class CameraMover(@JvmField var active: Boolean = false) {
    fun cancel() {
        active = false
    }
}

/** What the map view renders: the provider's page. */
class RenderState(@JvmField val url: String)

class MapLayer

class OverlayOptions
