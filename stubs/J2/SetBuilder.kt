// Stand-in for Kotlin's set builder under its minified name: d is its backing map, e the shared empty set.
package J2

class Backing {
    @JvmField val items = LinkedHashSet<Any?>()
    @JvmField var l = 0
    @JvmField var built = false

    fun c(): Backing {
        built = true
        l = items.size
        return this
    }
}

class j_2(@JvmField val d: Backing = Backing()) : AbstractSet<Any?>() {
    override val size get() = d.items.size
    override fun iterator() = d.items.iterator()
    fun add(element: Any?): Boolean {
        check(!d.built)
        return d.items.add(element)
    }

    companion object { @JvmField val e = j_2(Backing().c()) }
}
