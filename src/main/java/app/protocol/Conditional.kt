package app.protocol

fun <T> choose(condition: Boolean, trueValue: T, falseValue: T): T {
    return if (condition) trueValue else falseValue
}

fun <T> Boolean.choose(trueValue: T, falseValue: T): T = choose(this, trueValue, falseValue)

/**
 * Only the chosen lambda runs, whereas choose evaluates both values before the call.
 */
fun <T> chooseLazy(
    condition: Boolean,
    trueAction: () -> T,
    falseAction: () -> T
): T {
    return if (condition) trueAction() else falseAction()
}

suspend fun <T> chooseSuspend(
    condition: Boolean,
    trueAction: suspend () -> T,
    falseAction: suspend () -> T
): T {
    return if (condition) trueAction() else falseAction()
}
