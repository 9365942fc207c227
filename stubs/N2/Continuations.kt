// Stand-in for Kotlin's BaseContinuationImpl (a_2), ContinuationImpl (c_2) and SuspendLambda (i_2).
package N2

abstract class a_2(@JvmField val completion: L2.c_2?) : L2.c_2 {
    open fun a(completion: L2.c_2, value: Any?): L2.c_2 = throw UnsupportedOperationException("create")

    abstract fun g(result: Any?): Any?

    override fun resume(result: Any?) {
        val outcome = try { g(result) } catch (e: Throwable) { H2.i_2(e) }
        if (outcome !== SUSPENDED) completion?.resume(outcome)
    }

    companion object { @JvmField val SUSPENDED = Any() }
}

abstract class c_2(completion: L2.c_2?) : a_2(completion) {
    @JvmField var f: L2.c_2? = null
    /**
     * With no completion this gives the empty context, where Kotlin's ContinuationImpl throws.
     */
    override fun o(): L2.Context = completion?.o() ?: L2.i_2.d
}

abstract class i_2(@JvmField val arity: Int, completion: L2.c_2?) : c_2(completion)
