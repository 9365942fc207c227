// Stand-in for Compose foundation's column measure policy and vertical arrangement.
package t

class k_2 private constructor(@JvmField val name: String) {
    companion object { @JvmField val c = k_2("Top") }
}

class u_2(@JvmField val arrangement: k_2, @JvmField val alignment: a0.g_2)

object t_2 {
    @JvmStatic fun a(arrangement: k_2, alignment: a0.g_2, composer: O.p_2, changed: Int) = u_2(arrangement, alignment)
}
