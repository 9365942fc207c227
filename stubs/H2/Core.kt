// Stand-in for Kotlin's Unit, Pair and Result.Failure under their minified names.
package H2

class o_2 private constructor() {
    override fun toString() = "kotlin.Unit"
    companion object { @JvmField val a = o_2() }
}

data class g_2(@JvmField val first: Any?, @JvmField val second: Any?)

class i_2(@JvmField val d: Throwable)
