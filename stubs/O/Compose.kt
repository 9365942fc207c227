// Stand-in for the Compose runtime (a UI toolkit and renderer) under its minified names: a plain
// composer that keeps remembered slots per group path and renders into Android views under a root.
package O

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

interface U0_2 {
    fun getValue(): Any?
}

class U_2

object l_2 { @JvmField val a = U_2() }

/** A mutable state; a write schedules one recomposition of the composer it was made under. */
class a0_2(private var current: Any?) : U0_2 {
    private val owner = p_2.composing

    override fun getValue() = current

    fun setValue(value: Any?) {
        if (value == current) return
        current = value
        owner?.invalidate()
    }
}

class CompositionLocal(@JvmField val defaultValue: Any?)

class l0_2(@JvmField val values: Map<CompositionLocal, Any?>)

object d_2 {
    /** The stand-in never skips, so the changed flags pass through as they are. */
    @JvmStatic fun c0(flags: Int) = flags

    @JvmStatic fun Y(composer: p_2, setter: y0.h_2, value: Any?) = setter.set(composer, composer.currentNode(), value)
}

class p_2(@JvmField val context: Context, private val root: ViewGroup, private val content: V2.e_2) {
    private class Group {
        val slots = ArrayList<Any?>()
        var node: View? = null
    }

    private class Frame(val path: String, val group: Group) {
        var cursor = 0
        var lastRead = -1
        val children = HashMap<Int, Int>()
    }

    private val groups = HashMap<String, Group>()
    private val frames = ArrayList<Frame>()
    private val parents = ArrayList<View>()
    private val handler = Handler(Looper.getMainLooper())
    private var scheduled = false

    @JvmField var O_3 = false
    @JvmField var P_3 = 0

    /** Runs the root content again, rebuilding the views under root. */
    fun compose() {
        scheduled = false
        val previous = composing
        composing = this
        try {
            frames.clear()
            parents.clear()
            // Each pass clears root and attaches every node again, while Compose keeps unchanged
            // nodes in place; groups and their slots still persist from pass to pass.
            root.removeAllViews()
            parents += root
            frames += Frame("", groups.getOrPut("") { Group() })
            content.j(this, 1)
        } finally {
            composing = previous
        }
    }

    fun invalidate() {
        if (!scheduled) {
            scheduled = true
            handler.post { compose() }
        }
    }

    private fun open(key: Int): Boolean {
        val parent = frames.last()
        val path = "${parent.path}/$key#${parent.children.merge(key, 1, Int::plus)}"
        val created = path !in groups
        frames += Frame(path, groups.getOrPut(path) { Group() })
        P_3 = path.hashCode()
        return created
    }

    /**
     * dataKey is ignored, so a movable group is matched by its position among its siblings rather
     * than by its key as in Compose.
     */
    fun V(key: Int, dataKey: Any?) {
        open(key)
    }

    fun X(key: Int) {
        open(key)
    }

    fun b0() {
        O_3 = open(-1)
    }

    fun r(node: Boolean) {
        if (node) parents.removeAt(parents.lastIndex)
        frames.removeAt(frames.lastIndex)
        P_3 = frames.last().path.hashCode()
    }

    fun N(): Any? {
        val frame = frames.last()
        val index = frame.cursor++
        frame.lastRead = index
        return frame.group.slots.getOrElse(index) { l_2.a }
    }

    fun h0(value: Any?) {
        val frame = frames.last()
        val index = if (frame.lastRead >= 0) frame.lastRead else frame.cursor++
        frame.lastRead = -1
        while (frame.group.slots.size <= index) frame.group.slots += l_2.a
        frame.group.slots[index] = value
    }

    private fun changed(value: Any?, same: (Any?) -> Boolean): Boolean {
        if (same(N())) {
            frames.last().lastRead = -1
            return false
        }
        h0(value)
        return true
    }

    fun g(value: Any?) = changed(value) { it == value }

    fun i(value: Any?) = changed(value) { it === value }

    fun e(value: Int) = g(value)

    fun E() = false

    fun R() {}

    /**
     * This gives an empty map, where Compose gives the locals provided at this point.
     */
    fun n() = l0_2(emptyMap())

    /**
     * This always gives the local's default, so values provided further up are never seen, unlike
     * in Compose.
     */
    fun l(local: CompositionLocal) = local.defaultValue

    fun currentNode(): View = frames.last().group.node!!

    fun m(factory: y0.i_2) = attach(factory.create(context))

    fun k0() = attach(currentNode())

    private fun attach(view: View) {
        frames.last().group.node = view
        (view.parent as? ViewGroup)?.removeView(view)
        (view as? ViewGroup)?.takeIf { it !is android.webkit.WebView }?.removeAllViews()
        (parents.last() as ViewGroup).addView(view)
        parents += view
    }

    /** Emits a view kept in its own node group, placed by modifier; content fills it. */
    fun <V : View> emit(modifier: a0.q_2?, create: (Context) -> V, content: (V) -> Unit = {}): V {
        b0()
        @Suppress("UNCHECKED_CAST")
        val view = (if (O_3) create(context) else currentNode()) as V
        attach(view)
        place(view, modifier)
        content(view)
        r(true)
        return view
    }

    /** Applies a modifier's plain values to a view: fill, alignment, offset, padding, layer alpha. */
    fun place(view: View, modifier: a0.q_2?) {
        val density = context.resources.displayMetrics.density
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var gravity = -1
        for (element in modifier?.elements.orEmpty()) when (element) {
            is androidx.compose.foundation.layout.FillElement -> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                if (!element.widthOnly) height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            is a0.Align -> gravity = element.gravity
            is a0.Offset -> {
                view.translationX = element.x * density
                view.translationY = element.y * density
            }
            is a0.Padding -> view.setPadding((element.start * density).toInt(), (element.top * density).toInt(), (element.end * density).toInt(), (element.bottom * density).toInt())
            is a0.Layer -> view.alpha = androidx.compose.ui.graphics.GraphicsLayerScope().also { element.block.k(it) }.alpha
        }
        view.layoutParams = if (view.parent is LinearLayout) LinearLayout.LayoutParams(width, height).also { it.gravity = gravity }
        else FrameLayout.LayoutParams(width, height, gravity)
    }

    companion object {
        @JvmField var composing: p_2? = null
    }
}
