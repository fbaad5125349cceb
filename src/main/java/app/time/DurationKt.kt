/*
 * Packs a count into a Duration, shifted left one bit, with the low bit set only for milliseconds.
 */
package app.time

import kotlin.time.DurationUnit

fun Long.durationOfMillis(): Duration = Duration((this shl 1) + 1)

fun Long.durationOfNanos(): Duration = Duration(this shl 1)

fun Long.toDuration(unit: DurationUnit): Duration {
    val maxNsInUnit = 4611686018426999999L.convertDurationSafe(DurationUnit.NANOSECONDS, unit)
    // Counts within the nanosecond range keep nanosecond precision, e.g. 5 seconds becomes
    // 5,000,000,000 ns; larger counts become milliseconds clamped to the millisecond range.
    if (this in -maxNsInUnit..maxNsInUnit) {
        val nanos = this.convertDurationSafe(unit, DurationUnit.NANOSECONDS)
        return nanos.durationOfNanos()
    } else {
        val millis = this.convertDuration(unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
        return millis.durationOfMillis()
    }
}
