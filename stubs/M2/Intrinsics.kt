// Stand-in for the continuations that createCoroutineUnintercepted builds around a plain block.
package M2

open class b_2(private val completion: L2.c_2, private val receiver: Any?, private val block: V2.e_2) : L2.c_2 {
    override fun o(): L2.Context = completion.o()
    override fun resume(result: Any?) {
        // A failed result passed in still runs the block, unlike Kotlin, which rethrows it.
        val outcome = try { block.j(receiver, this) } catch (e: Throwable) { H2.i_2(e) }
        if (outcome !== N2.a_2.SUSPENDED) completion.resume(outcome)
    }
}

class c_2(completion: L2.c_2, private val context: L2.Context, block: V2.e_2, receiver: Any?) : b_2(completion, receiver, block) {
    override fun o() = context
}
