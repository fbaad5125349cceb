package app.time

/**
 * Raw layout is the value shifted left one bit plus the unit bit. For example, 5 ms is raw 11 and
 * 5 ns is raw 10.
 */
@JvmInline
value class Duration(private val rawValue: Long) : Comparable<Duration> {

    init {
        if (CacheBitmap.isAssertionsEnabled()) {
            if (isInNanos()) {
                if (getValue() !in -4611686018426999999L..4611686018426999999L)
                    throw AssertionError("${getValue()} ns is out of nanoseconds range")
            } else {
                if (getValue() !in -4611686018427387903L..4611686018427387903L)
                    throw AssertionError("${getValue()} ms is out of milliseconds range")
                // Millisecond values this small must be stored as nanoseconds, so each duration
                // has exactly one encoding.
                if (getValue() in -4611686018426L..4611686018426L)
                    throw AssertionError("${getValue()} ms is denormalized")
            }
        }
    }

    /**
     * An arithmetic shift keeps the sign of negative values.
     */
    private fun getValue(): Long = rawValue shr 1

    // The lowest bit of the raw value marks the unit: 0 for nanoseconds, 1 for milliseconds
    private fun isInNanos(): Boolean = (rawValue.toInt() and 1) == 0

    override fun compareTo(other: Duration): Int = when {
        isInNanos() == other.isInNanos() -> rawValue.compareTo(other.rawValue)
        // A normalized millisecond value lies beyond every nanosecond value of the same sign
        !isInNanos() -> if (getValue() > 0) 1 else -1
        else -> if (other.getValue() > 0) -1 else 1
    }

    companion object {
        val ZERO = Duration(0L)

        // This is the largest millisecond value the range check accepts.
        val INFINITE = 4611686018427387903L.durationOfMillis()

        internal val NEG_INFINITE = (-4611686018427387903L).durationOfMillis()
    }

}
