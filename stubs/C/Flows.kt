// Stand-in for a mapped flow (flow.map { ... }): each value passes through transform.
package C

class x_2(private val flow: i3.Flow, @JvmField val index: Int, private val transform: V2.c_2) : i3.Flow {
    override fun collect(collector: i3.i_2, completion: L2.c_2): Any? =
        flow.collect({ value, cont -> collector.e(transform.k(value), cont) }, completion)
}
