// Stand-in for a flow built from a block (flow { ... }): collecting runs the block with the collector.
package A

class C_2(private val block: V2.e_2) : i3.Flow {
    override fun collect(collector: i3.i_2, completion: L2.c_2): Any? = block.j(collector, completion)
}
