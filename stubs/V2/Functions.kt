// Stand-in for Kotlin's function interfaces under their minified names (Function0..Function3).
package V2

fun interface a_2 { fun c(): Any? }

fun interface c_2 { fun k(p1: Any?): Any? }

fun interface e_2 { fun j(p1: Any?, p2: Any?): Any? }

fun interface f_2 { fun i(p1: Any?, p2: Any?, p3: Any?): Any? }
