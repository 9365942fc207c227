// Stand-in for Compose UI's key-hash update: remembers the value and applies it to the node.
package e2

object z0_2 {
    @JvmStatic
    fun s(value: Int, composer: O.p_2, key: Int, setter: y0.h_2) {
        composer.h0(value)
        setter.set(composer, composer.currentNode(), key)
    }
}
