// Stand-in for Compose animation's enter and exit transitions: plain values listing their parts.
package m

data class Fade(val spec: Any?)

data class Slide(val offset: V2.c_2)

data class N_2(val scale: Float, val origin: Long, val spec: n.d0_2)

data class X_2(val fade: Any?, val slide: Any?, val changeSize: Any?, val scale: N_2?, val hold: Any?, val mask: Int)

class H_2(@JvmField val parts: List<Any?>) {
    constructor(data: X_2) : this(listOf(data))

    fun a(other: H_2) = H_2(parts + other.parts)
}

class I(@JvmField val parts: List<Any?>) {
    constructor(data: X_2) : this(listOf(data))

    fun a(other: I) = I(parts + other.parts)
}

object C_2 {
    /**
     * Ignores mask, unlike Kotlin's default wrapper, which replaces a defaulted spec with the
     * default one.
     */
    @JvmStatic fun b(spec: Any?, mask: Int) = H_2(listOf(Fade(spec)))

    @JvmStatic fun c(spec: Any?, mask: Int) = I(listOf(Fade(spec)))

    @JvmStatic fun g(offset: V2.c_2) = H_2(listOf(Slide(offset)))

    @JvmStatic fun j(offset: V2.c_2) = I(listOf(Slide(offset)))
}
