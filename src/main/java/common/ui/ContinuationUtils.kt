package common.ui

import kotlin.coroutines.Continuation

/**
 * Lets Java code resume a coroutine with a value (Kotlin's resume is inline-only).
 */
object ContinuationUtils {
    @JvmStatic
    fun <T> resume(continuation: Continuation<T>, value: T) = continuation.resumeWith(Result.success(value))
}
