// Stand-in for Compose's TransformOrigin.Center: both fractions 0.5, packed as float bits.
package h0

object Y_2 {
    @JvmField val b = (0.5f.toRawBits().toLong() shl 32) or (0.5f.toRawBits().toLong() and 0xFFFFFFFFL)
}
