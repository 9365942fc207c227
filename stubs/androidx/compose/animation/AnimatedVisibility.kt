// Stand-in for Compose's AnimatedVisibility: its content runs, in a container, only while visible.
package androidx.compose.animation

import android.widget.FrameLayout

object a_2 {
    @JvmStatic
    fun e(visible: Boolean, modifier: a0.q_2, enter: m.H_2, exit: m.I, label: String?, content: V2.f_2, composer: O.p_2, changed: Int, defaults: Int) {
        if (visible) composer.emit(modifier, ::FrameLayout) { content.i(null, composer, 0) }
    }
}
