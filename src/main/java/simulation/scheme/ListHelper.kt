package simulation.scheme

/** How often the noise offset changes. */
enum class NoiseMode { PER_MINUTE, PER_STEP }

data class NoiseSettings(val enabled: Boolean, val mode: NoiseMode, val radiusMeters: Double)

/** Location noise settings as stored; effective() gives the ones in force (no noise without a radius). */
data class ListHelper(val enabled: Boolean, val mode: NoiseMode, val radiusMeters: Double) {
    fun effective() = NoiseSettings(enabled && radiusMeters > 0.0, mode, radiusMeters)
}
