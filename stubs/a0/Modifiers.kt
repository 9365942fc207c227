// Stand-in for Compose UI's Modifier and Alignment: plain values that the composer applies to views.
package a0

import android.view.Gravity

interface q_2 {
    val elements: List<Any> get() = emptyList()
}

class n_2 private constructor() : q_2 {
    companion object { @JvmField val a = n_2() }
}

class Chain(previous: q_2, element: Any) : q_2 {
    override val elements = previous.elements + element
}

data class Align(val gravity: Int)

data class Offset(val x: Float, val y: Float)

data class Padding(val start: Float, val top: Float, val end: Float, val bottom: Float)

class Layer(@JvmField val block: V2.c_2)

class i_2(@JvmField val gravity: Int)

class g_2(@JvmField val gravity: Int)

object b_2 {
    @JvmField val h = i_2(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    @JvmField val e = i_2(Gravity.CENTER)
    @JvmField val q = g_2(Gravity.CENTER_HORIZONTAL)
}

object a_2 {
    /** Materializes a modifier; these plain modifiers need no composition. */
    @JvmStatic fun c(composer: O.p_2, modifier: q_2) = modifier
}
