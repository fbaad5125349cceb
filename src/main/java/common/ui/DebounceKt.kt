@file:JvmName("DebounceKt")

package common.ui

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.drawable.IdRes2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Class: TextChangeWatcher
 *
 * Behavior:
 * Forwards text change events to a callbackFlow producer
 *
 * Parameters:
 * - `producer`: Producer used to send values into the flow
 */
class TextChangeWatcher(private val producer: ProducerScope<CharSequence>) : TextWatcher {
    /**
     * Function: beforeTextChanged
     * Purpose:
     * Not used; does nothing
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Function: onTextChanged
     * Purpose:
     * Sends the current text to the producer, skipping null text
     *
     * Parameters:
     * - `s`: Current text
     * - `start`: Start of the changed range
     * - `before`: Length of the replaced text
     * - `count`: Length of the new text
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend never suspends, so the UI thread is not blocked; a value is dropped if the
        // channel is full or closed.
        if (s != null) producer.trySend(s.toString())
    }

    /**
     * Function: afterTextChanged
     * Purpose:
     * Not used; does nothing
     */
    override fun afterTextChanged(s: Editable?) {}
}

/** Default debounce interval (ms). */
private const val defaultDebounceMs = 300L

/**
 * Kept as a view tag so all debounced listeners on one view share a single timestamp. Without a
 * tag it reads 0, so the first click passes once the device has been up longer than debounceMs.
 */
val View.lastClickTime: Long
    get() = (getTag(IdRes2.click_trigger) as? Long) ?: 0L

private fun View.setLastClickTime(time: Long) = setTag(IdRes2.click_trigger, time)

/** Returns true if the last accepted click was less than [debounceMs] ago; otherwise records now as the last click. */
private fun View.isTooFrequent(debounceMs: Long): Boolean {
    // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the window.
    val now = SystemClock.elapsedRealtime()
    // Only accepted clicks record a time, so rejected clicks do not extend the window. With 300 ms
    // and clicks at 1000, 1200 and 1350, the 1200 click is rejected (200 < 300) and the 1350 click
    // is accepted (350 ≥ 300).
    return (now - lastClickTime < debounceMs).also { if (!it) setLastClickTime(now) }
}

/**
 * Function: setDebouncedClickListener
 *
 * Behavior:
 * Sets a click listener that runs targetAction, or debounceAction when clicks come too fast
 *
 * Parameters:
 * - `debounceMs`: Debounce interval in milliseconds
 * - `debounceAction`: Callback for clicks inside the debounce interval
 * - `targetAction`: Callback for accepted clicks
 */
fun View.setDebouncedClickListener(
    debounceMs: Long = defaultDebounceMs,
    debounceAction: () -> Unit = {},
    targetAction: () -> Unit
) {
    setOnClickListener {
        if (it.isTooFrequent(debounceMs)) debounceAction() else targetAction()
    }
}

/**
 * Function: setDebouncedTouchListener
 *
 * Behavior:
 * Sets a touch listener that, on ACTION_UP, runs targetAction, or debounceAction when touches come too fast
 *
 * Parameters:
 * - `debounceMs`: Debounce interval in milliseconds
 * - `consume`: Value returned from the touch listener
 * - `debounceAction`: Callback for touches inside the debounce interval
 * - `targetAction`: Callback for accepted touches
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setDebouncedTouchListener(
    debounceMs: Long,
    consume: Boolean,
    debounceAction: () -> Unit,
    targetAction: () -> Unit
) {
    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is checked, so one full press yields at most one action; DOWN and
            // MOVE are ignored.
            if (v.isTooFrequent(debounceMs)) debounceAction() else targetAction()
        }
        // Returned for every event, not only ACTION_UP. A value of true keeps the view's own touch
        // handling, including its click listener, from running.
        return@setOnTouchListener consume
    }
}

/**
 * Function: textChangeDebounce
 *
 * Behavior:
 * Collects debounced, non-empty text changes of an EditText in the default scope
 *
 * Parameters:
 * - `debounceMs`: Debounce interval in milliseconds
 * - `onEach`: Callback invoked for each text change
 */
fun EditText.textChangeDebounce(debounceMs: Long, onEach: (CharSequence) -> Unit) =
    collectTextChangeDebounce(debounceMs, onEach)

/**
 * Function: collectTextChangeDebounce
 *
 * Behavior:
 * Collects debounced text changes of an EditText, ignoring empty text
 *
 * Parameters:
 * - `debounceMs`: Debounce interval in milliseconds
 * - `onEach`: Callback invoked for each text change
 * - `scope`: Coroutine scope used for collection
 */
fun EditText.collectTextChangeDebounce(
    debounceMs: Long,
    onEach: (CharSequence) -> Unit,
    scope: CoroutineScope = MainScope()
) {
    // Empty text is filtered before debounce, so clearing the field does not cancel a pending
    // value. For example, "a" typed and cleared within the window is still delivered. Collection
    // runs until the scope is cancelled.
    textChangeFlow().filter { it.isNotEmpty() }
        .debounce(debounceMs)
        .onEach { onEach(it) }
        .launchIn(scope)
}

/**
 * Function: textChangeFlow
 *
 * Behavior:
 * Emits the text of an EditText on every change; the watcher is removed when the flow is closed
 */
fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow {
    // this is the ProducerScope of the callbackFlow.
    val textWatcher = TextChangeWatcher(this)
    addTextChangedListener(textWatcher)
    // awaitClose keeps the flow open until the collector cancels; only then is the watcher
    // detached.
    awaitClose { removeTextChangedListener(textWatcher) }
}
