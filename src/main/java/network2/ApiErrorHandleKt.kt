/*
 * Runs a suspending API call, catching any Throwable it raises, and turns the outcome into a value
 * the caller can inspect instead of an exception. executeResponse always returns a
 * BaseApiResponse, and executeResponseAny returns the raw value or null. When showError is true, a
 * caught throwable is logged. It also shows a network-error string resource for connection,
 * unknown-host or timeout failures.
 */
package network2

import app.common.VLog
import app.drawable.StringResIds
import common.ui.showRes
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

suspend fun <T> executeResponse(
        showError: Boolean = true,
        block: suspend () -> BaseApiResponse<T>
): BaseApiResponse<T> {
    var response: BaseApiResponse<T>? = null
    var throwable: Throwable? = null
    try {
        response = block()
    }
    catch (t: Throwable) {
        throwable = t
    }
    // checkSuccess runs only when block returned normally; it returns the same receiver, so the
    // returned response is unaffected.
    response?.takeIf { throwable == null }?.checkSuccess()
    throwable?.takeIf { showError }?.handleRequestException()
    // Never null: after a failure the caller gets a response whose errorCode is null, so its
    // isSuccess is false.
    return response ?: BaseApiResponse(throwable = throwable)
}

suspend fun <T> executeResponseAny(
        showError: Boolean = true,
        block: suspend () -> T
): T? {
    var response: T? = null
    var throwable: Throwable? = null
    try {
        response = block()
    }
    catch (t: Throwable) {
        throwable = t
    }
    throwable?.takeIf { showError }?.handleRequestException()
    // Null both when block threw and when block itself returned null.
    return response
}

fun <T> BaseApiResponse<T>.checkSuccess() = this.apply {
    if (!isSuccess) {
    }
}

fun Throwable.handleRequestException() {
    VLog.error("handlingRequestExceptions -> ", this)
    when {
        this is HttpException -> {
        }
        isNetworkError -> {
            StringResIds.common_net_error.showRes()
        }
        else -> {
        }
    }
}

val Throwable.isNetworkError
    get() = this is ConnectException || this is UnknownHostException || this is SocketTimeoutException
