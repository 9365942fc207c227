/*
 * Holds one float padding constant, 24, as a static field.
 */
package app.theme

object Dimens {
    @JvmField val screenPadding = 24f
}
