// Stand-in for Compose's stringResource: reads the string from the composer's context.
package Y2

object a_2 {
    @JvmStatic fun K(id: Int, composer: O.p_2): String = composer.context.getString(id)
}
