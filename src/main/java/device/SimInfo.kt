package device

/** One SIM, known by its subscription id. */
data class SimInfo(val subscriptionId: Int)
