package app.route

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/** The foreground work that keeps a follow session running while the screen is away. */
class RouteSimulationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, RouteSimulationService::class.java))
        }
    }
}
