// Stand-in for kotlinx.coroutines' Flow and FlowCollector under minified names.
package i3

fun interface i_2 {
    fun e(value: Any?, completion: L2.c_2?): Any?
}

interface Flow {
    fun collect(collector: i_2, completion: L2.c_2): Any?
}
