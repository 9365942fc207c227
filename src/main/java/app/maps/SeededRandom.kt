package app.maps

/** Deterministic uniform draws in [0, 1) from a seed made of the given inputs (SplitMix64 mixing). */
object SeededRandom {
    fun uniform(dateStr: String, endTimeNanos: Long, salt: Long, step: Long): Double {
        var x = dateStr.hashCode().toLong()
        for (v in longArrayOf(endTimeNanos, salt, step)) x = mix(x * 31 + v)
        return (x ushr 11) * (1.0 / (1L shl 53))
    }

    private fun mix(seed: Long): Long {
        var z = seed + -7046029254386353131L
        z = (z xor (z ushr 30)) * -4658895280553007687L
        z = (z xor (z ushr 27)) * -7723592293110705685L
        return z xor (z ushr 31)
    }
}
