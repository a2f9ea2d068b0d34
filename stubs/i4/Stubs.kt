// Stand-in for Compose's 1-D velocity tracker.
package i4

class c_2 {
    // (time ms, value), oldest first.
    private val samples = ArrayDeque<Pair<Long, Float>>()

    fun addDataPoint(timeMillis: Long, dataPoint: Float) {
        if (samples.size == 20) samples.removeFirst()
        samples.addLast(timeMillis to dataPoint)
    }

    /** Units per second over the last 100 ms of samples, clamped to the maximum. */
    fun b(maximumVelocity: Float): Float {
        val last = samples.lastOrNull() ?: return 0f
        val first = samples.first { last.first - it.first <= 100 }
        val span = last.first - first.first
        val v = if (span == 0L) 0f else (last.second - first.second) * 1000 / span
        return v.coerceIn(-maximumVelocity, maximumVelocity)
    }
}
