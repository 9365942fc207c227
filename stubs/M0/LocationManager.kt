// Stand-in for the location manager wrapper, its debug-mode setting and the debug-mode lookup.
package M0

import android.content.Context
import android.content.pm.ApplicationInfo

class a_2(@JvmField val debugMode: Int)

class e_2(@JvmField val permissionManager: A1.g_2, @JvmField val boostExecutionLatencyDebugMode: a_2)

class l_2 {
    fun a(context: Context): Int = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) 1 else 0

    companion object { @JvmField val a = l_2() }
}
