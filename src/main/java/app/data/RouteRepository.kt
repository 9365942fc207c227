package app.data

import android.content.Context
import app.model.RouteState

/** Keeps the follow session that is running, so that it can be resumed. */
class RouteRepository(private val context: Context) {
    fun saveSession(state: RouteState): Boolean {
        val anchor = state.anchorPoint
        return context.getSharedPreferences("route_follow", Context.MODE_PRIVATE).edit()
            .putLong("followId", state.followId)
            .putString("anchor", anchor?.let { "${it.latitude},${it.longitude}" })
            .commit()
    }
}
