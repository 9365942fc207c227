// Stand-in for Kotlin's collection helpers (mapOf over pairs, AbstractCollection) under minified names.
package I2

object D_2 {
    @JvmStatic
    fun Y(pairs: Array<H2.g_2>): Map<Any?, Any?> = pairs.associateTo(LinkedHashMap()) { it.first to it.second }
}

abstract class h_2 : AbstractCollection<Any?>()
