package environment

import device.SimInfo

/** Captures the environment seen through one SIM. */
interface EnvironmentSource {
    suspend fun capture(sim: SimInfo): SimEnvironment
}

/** What a capture saw: the SIM it was taken through and any other SIMs it listed. */
data class EnvironmentSnapshot(val sourceSim: SimInfo, val otherSims: List<SimInfo>)

data class SimEnvironment(val snapshot: EnvironmentSnapshot)

data class SimFilterResult(val successes: List<SimEnvironment>, val failures: List<SimInfo>)
