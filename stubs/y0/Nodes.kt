// Stand-in for Compose UI's node constructor and setters: the column node is a vertical LinearLayout.
package y0

import android.content.Context
import android.view.View
import android.widget.LinearLayout

fun interface i_2 {
    fun create(context: Context): View
}

fun interface h_2 {
    fun set(composer: O.p_2, node: View, value: Any?)
}

object j_2 {
    @JvmField val b = i_2 { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }
    @JvmField val d = h_2 { composer, node, modifier -> composer.place(node, modifier as a0.q_2) }
    @JvmField val e = h_2 { _, _, _ -> }
    @JvmField val f = h_2 { _, node, policy -> (node as LinearLayout).gravity = (policy as t.u_2).alignment.gravity }
    @JvmField val g = h_2 { _, node, hash -> node.tag = hash }
}
