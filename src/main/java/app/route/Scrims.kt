package app.route

import android.view.View
import android.view.ViewGroup

object Scrims {
    /** A dark band across the top of the map, behind the status bar. */
    @JvmStatic
    fun TopScrim(modifier: a0.q_2, composer: O.p_2, changed: Int) {
        val scrim = composer.emit(modifier, ::View)
        scrim.setBackgroundColor(0x66000000)
        scrim.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        scrim.layoutParams.height = (96 * composer.context.resources.displayMetrics.density).toInt()
    }
}
