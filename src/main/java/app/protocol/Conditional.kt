/*
 * Helpers that pick between two values or actions by a boolean, fall back to a default for null or
 * empty strings, and append a value plus newline to a StringBuilder.
 */
package app.protocol

fun <T> choose(condition: Boolean, trueValue: T, falseValue: T): T {
    // Both values are already evaluated by the caller; use chooseLazy when only one branch should
    // run.
    return if (condition) trueValue else falseValue
}

@JvmName("chooseOn")
fun <T> Boolean.choose(trueValue: T, falseValue: T): T = choose(this, trueValue, falseValue)

fun <T> chooseLazy(
    condition: Boolean,
    trueAction: () -> T,
    falseAction: () -> T
): T {
    // Only the chosen lambda is invoked, so the other branch's side effects never happen.
    return if (condition) trueAction() else falseAction()
}

suspend fun <T> chooseSuspend(
    condition: Boolean,
    trueAction: suspend () -> T,
    falseAction: suspend () -> T
): T {
    return if (condition) trueAction() else falseAction()
}

/**
 * A null or empty string gives default.
 */
fun String?.orDefault(default: String): String = if (isNullOrEmpty()) default else this

@JvmName("orDefaultOf")
fun orDefault(value: String?, default: String): String = value.orDefault(default)

/**
 * Appends the value and ends the line, for label/value reports.
 */
fun StringBuilder.appendValue(value: Any?): StringBuilder = append(value).append('\n')

/**
 * Same result as appendValue: the value, then a newline.
 */
fun StringBuilder.appendEx(value: Any?): StringBuilder = appendValue(value)
