// Stand-in for Compose's composable lambdas: the content runs inside a group of its key.
package W

object f_2 {
    @JvmStatic
    fun b(key: Int, lambda: Any, composer: O.p_2): V2.f_2 = V2.f_2 { scope, c, changed ->
        (c as O.p_2).X(key)
        (lambda as V2.f_2).i(scope, c, changed)
        c.r(false)
        H2.o_2.a
    }
}
