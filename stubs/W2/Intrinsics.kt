// Stand-in for Kotlin's Intrinsics (parameter null check, equality) under its minified name.
package W2

object k_2 {
    @JvmStatic
    fun h(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }

    @JvmStatic
    fun c(a: Any?, b: Any?): Boolean = a == b
}
