// Stand-in for Compose's graphicsLayer modifier: its block sets the layer's alpha.
package androidx.compose.ui.graphics

object a_2 {
    @JvmStatic fun a(modifier: a0.q_2, block: V2.c_2): a0.q_2 = a0.Chain(modifier, a0.Layer(block))
}
