package app.data

import android.content.Context
import app.model.RouteState

/** Keeps the follow session that is running, so that it can be resumed. */
class RouteRepository(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("route_follow", Context.MODE_PRIVATE)

    fun saveSession(state: RouteState): Boolean {
        val anchor = state.anchorPoint
        return prefs.edit()
            .putLong("followId", state.followId)
            .putString("anchor", anchor?.let { "${it.latitude},${it.longitude}" })
            .commit()
    }

    fun sessionId(): Long = prefs.getLong("followId", 0L)
}
