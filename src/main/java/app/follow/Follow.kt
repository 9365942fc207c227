package app.follow

import android.app.Application
import app.map.MapRouteController
import app.model.RouteState
import kotlinx.coroutines.yield

/**
 * Starts the controller's follow session, or updates it with override. True when the session runs
 * on a map that is not released; with waitForStart it first lets queued work run.
 */
suspend fun startOrUpdateFollowInternal(
    application: Application,
    controller: MapRouteController,
    waitForStart: Boolean,
    override: RouteState?,
): Boolean {
    val session = controller.session ?: return false
    if (override != null) session.state = override
    if (waitForStart) yield()
    return controller.session === session && !controller.released
}
