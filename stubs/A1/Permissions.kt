// Stand-in for the permission manager that a location manager is built with.
package A1

class g_2
