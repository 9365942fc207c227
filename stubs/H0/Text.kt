// Stand-in for Compose's TextStyle: a font size in sp.
package H0

class J_2(@JvmField val fontSize: Float)
