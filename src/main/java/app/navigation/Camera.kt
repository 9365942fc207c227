/*
 * Camera state held in the UI state: the target it follows, free or follow mode, and whether a
 * gesture is active.
 */
package app.navigation

import app.route.LatLng

enum class CameraMode { FREE, FOLLOW }

data class CameraState(
    @JvmField val followTarget: LatLng? = null,
    @JvmField val mode: CameraMode = CameraMode.FREE,
    @JvmField val gestureActive: Boolean = false,
)
