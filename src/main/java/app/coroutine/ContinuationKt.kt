package app.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes with value while the continuation is still active; a cancelled or already resumed one is left as it is. */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) resume(value)
}
