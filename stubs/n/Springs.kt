// Stand-in for Compose animation's spring spec; mask bits 1 and 4 take the default damping and threshold.
package n

data class d0_2(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: Any?)

object c_2 {
    @JvmStatic
    fun r(dampingRatio: Float, stiffness: Float, threshold: Any?, mask: Int) =
        d0_2(if (mask and 1 != 0) 1f else dampingRatio, if (mask and 2 != 0) 1500f else stiffness, if (mask and 4 != 0) null else threshold)
}
