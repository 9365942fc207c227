// Stand-in for Material3's colour scheme, typography, Text and Button: a TextView and a clickable container.
package L

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class l0_2(@JvmField val s: Long)

object n0_2 { @JvmField val a = O.CompositionLocal(l0_2(0xFF1C1B1FL)) }

class w2_2(@JvmField val k: H0.J_2)

object x2_2 { @JvmField val a = O.CompositionLocal(w2_2(H0.J_2(16f))) }

object e2_2 {
    @JvmStatic
    fun b(
        text: String, modifier: a0.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
        decoration: Any?, align: S0.g_2?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: H0.J_2?, composer: O.p_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        // Only the text, colour, style size and centre alignment are applied; the other arguments
        // are ignored, unlike Material3's Text, which honours them.
        composer.emit(modifier, ::TextView) {
            it.text = text
            if (color != 0L) it.setTextColor(color.toInt())
            if (style != null) it.textSize = style.fontSize
            if (align?.value == 3) it.gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}

object v1_2 {
    /** Button: mask bit 4 takes the default enabled (true). */
    @JvmStatic
    fun j(onClick: V2.a_2, modifier: a0.q_2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: V2.f_2, composer: O.p_2, changed: Int, defaults: Int) {
        val isEnabled = defaults and 4 != 0 || enabled
        composer.emit(modifier, ::FrameLayout) {
            it.isEnabled = isEnabled
            it.setBackgroundColor(if (isEnabled) 0xFF3949AB.toInt() else Color.GRAY)
            it.setOnClickListener { onClick.c() }
            content.i(null, composer, 6)
        }
    }
}
