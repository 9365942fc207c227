// Stand-in for kotlinx.coroutines' dispatcher, scope and timeout exception under minified names.
package f3

import java.util.concurrent.CancellationException

abstract class s_2 : L2.e_2 {
    abstract fun dispatch(block: Runnable)
}

interface w_2

class q0_2(message: String) : CancellationException(message)
