// Stand-in for Compose's TextAlign (3 is centre).
package S0

class g_2(@JvmField val value: Int)
