// Stand-in for Kotlin's Continuation, CoroutineContext, ContinuationInterceptor and
// EmptyCoroutineContext under their minified names.
package L2

interface Context {
    fun f(key: Any): Any?
}

interface c_2 {
    fun o(): Context
    fun resume(result: Any?)
}

object d_2 { @JvmField val d: Any = this }

interface e_2 : Context {
    override fun f(key: Any): Any? = if (key === d_2.d) this else null
}

class i_2 private constructor() : Context {
    override fun f(key: Any): Any? = null
    companion object { @JvmField val d = i_2() }
}
