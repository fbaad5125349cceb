package com.beltetix.common.base.mvvm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.VLog
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of the app's view models. Work runs in viewModelScope, so it stops when the screen goes;
 * an exception thrown by the work is logged, not rethrown.
 */
abstract class BaseViewModel : ViewModel() {

    /** True while a blocking operation runs; the screen shows its loading dialog meanwhile. */
    val loadingState = MutableLiveData<Boolean>()

    private val errorHandler = CoroutineExceptionHandler { _, e -> VLog.error(tag(), e) }

    fun tag(): String = javaClass.simpleName

    val logTag: String get() = tag()

    /** Runs on the main thread unless another dispatcher is given. */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context + errorHandler, block = block)

    /** A server request: runs on the main thread (the requests suspend), so results may be set on the LiveData. */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

    /** Background work (database, files, several requests): runs on the IO dispatcher. */
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.IO, block)

    fun showLoadingDialog() = loadingState.postValue(true)

    fun hideLoadingDialog() = loadingState.postValue(false)

    fun showToast(@StringRes resId: Int) = ToastUtils.show(resId)

    fun showToast(message: String) = ToastUtils.show(message)

    fun showToastMessage(message: String) = ToastUtils.show(message)
}
