// Stand-in for a continuation resumed through its dispatcher (DispatchedContinuation).
package k3

class g_2(@JvmField val dispatcher: f3.s_2, @JvmField val continuation: L2.c_2) : L2.c_2 {
    override fun o() = continuation.o()
    override fun resume(result: Any?) = dispatcher.dispatch(Runnable { continuation.resume(result) })
}
