// Stand-in for Compose foundation's layout (offset, padding, box scope, fill) under minified names.
package androidx.compose.foundation.layout

import a0.Chain

class FillElement(@JvmField val widthOnly: Boolean, @JvmField val fraction: Float) : a0.q_2 {
    override val elements: List<Any> get() = listOf(this)
}

object a_2 {
    @JvmStatic
    fun h(modifier: a0.q_2, x: Float, y: Float, mask: Int) = Chain(modifier, a0.Offset(if (mask and 1 != 0) 0f else x, if (mask and 2 != 0) 0f else y))

    @JvmStatic
    fun n(modifier: a0.q_2, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        Chain(modifier, a0.Padding(start, top, end, if (mask and 8 != 0) 0f else bottom))
}

class b_2 {
    fun a(modifier: a0.q_2, alignment: a0.i_2): a0.q_2 = Chain(modifier, a0.Align(alignment.gravity))

    companion object { @JvmField val a = b_2() }
}

/** The scope of a box that knows its constraints. */
class c_2

object d_2 {
    @JvmField val c = FillElement(false, 1f)

    @JvmStatic fun e(modifier: a0.q_2, fraction: Float) = Chain(modifier, FillElement(true, fraction))
}
