package app.source

/** Where a follow session takes its positions from. */
enum class RouteSource { REAL_FIX, ROUTE }
