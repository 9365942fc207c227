// Stand-in for Compose's AndroidView: adds the factory's remembered view and runs update on it.
package androidx.compose.ui.viewinterop

import android.view.View

object a_2 {
    @JvmStatic
    fun b(factory: V2.c_2, modifier: a0.q_2, update: V2.c_2, composer: O.p_2, changed: Int, defaults: Int) {
        update.k(composer.emit(modifier, { factory.k(it) as View }))
    }
}
