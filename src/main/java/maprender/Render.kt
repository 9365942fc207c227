package maprender

import android.content.Context
import android.view.SurfaceView

/** Why the map's renderer went away; a killed renderer can be recovered by reloading. */
enum class IpcFailure(@JvmField val recoverable: Boolean) { CRASHED(false), KILLED(true) }

/** Recovery bookkeeping for renderer failures: attempts, when the last began, and the last failure. */
class PendingFailure {
    @JvmField var count = 0
    @JvmField var timestamp: Long? = null
    @JvmField var failure: IpcFailure? = null
}

/** A map drawn on a surface owned by another process. */
class RemoteSurfaceView(context: Context) : SurfaceView(context)
