package app.map

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private fun dump(v: View, indent: String = ""): String {
        val self = indent + v.javaClass.simpleName + (if (v is android.widget.TextView) " '" + v.text + "'" else "") + "\n"
        return self + if (v is ViewGroup && v !is android.webkit.WebView) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), "$indent  ") } else ""
    }

    @Test
    fun smoke() {
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        println(dump(activity.findViewById<View>(android.R.id.content)!!))
    }
}
