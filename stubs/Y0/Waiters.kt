// Stand-in for the future's waiter, future and listener records under their minified names.
package Y0

class c_2

class f_2

class g_2
