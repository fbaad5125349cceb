/*
 * Starts suspend actions in the background on the IO or Main dispatcher without returning a
 * handle.
 */
package app.protocol

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Fire-and-forget launch of the action in the given context
fun execute(context: CoroutineContext, action: suspend () -> Unit) {
    // Each call builds a fresh MainScope, and nothing returned lets a caller cancel or await it.
    MainScope().launch(context) {
        action()
    }
}

fun executeIo(action: suspend () -> Unit) {
    execute(Dispatchers.IO, action)
}

fun executeMain(action: suspend () -> Unit) {
    execute(Dispatchers.Main, action)
}
