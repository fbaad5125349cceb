/*
 * Converts a count between DurationUnit values through their TimeUnit counterparts; both functions
 * run the same conversion.
 */
package app.time

import kotlin.time.DurationUnit

fun Long.convertDuration(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)
}

fun Long.convertDurationSafe(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)
}
