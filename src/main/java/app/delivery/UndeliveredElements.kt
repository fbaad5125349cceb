package app.delivery

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Returns handler that performs some specific operation on undelivered element of the channel:
 * it invokes [onUndeliveredElement] on [element] and reports an exception thrown by it to [context].
 */
@PublishedApi
internal fun <E> undeliveredHandler(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) : (Throwable) -> Unit
{
    // The Throwable argument is ignored, so the element is reported the same way whatever the
    // cause.
    return { it: Throwable -> reportUndelivered(onUndeliveredElement, element, context) }
}

/**
 * Null means the handler did not throw, so only a real failure reaches the context's exception
 * handling.
 */
internal fun <E> reportUndelivered(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) { handleUndelivered(onUndeliveredElement, element, null)?.let { handleCoroutineException(context, it) } }

/**
 * Invokes [onUndeliveredElement] on [element]. A thrown exception is either wrapped into a new [PlayerException]
 * or added as suppressed to the given [undeliveredElementException], which is returned.
 */
internal fun <E> handleUndelivered(onUndeliveredElement: (E) -> Unit, element: E, undeliveredElementException: PlayerException? = null): PlayerException? {
    try {
        onUndeliveredElement(element)
    } catch (ex: Throwable) {
        // A rethrow of the exception already held as the cause gets a fresh wrapper rather than
        // being attached to it a second time.
        return if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            PlayerException("Exception in undelivered element handler for $element", ex)
        } else {
            undeliveredElementException.addSuppressed(ex)
            undeliveredElementException
        }
    }
    return undeliveredElementException
}
