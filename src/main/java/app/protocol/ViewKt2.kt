/*
 * Extension helpers for Android views that set constraints, clip to rounded corners, hide the
 * keyboard, resize, rotate and report timed progress. The most involved, bindClickActions, merges
 * several boolean LiveData into one MediatorLiveData whose value is true only when every source is
 * true. Each change of that value runs the enabled or disabled callback and installs a new click
 * listener that captures the current state. It observes through the view's tree lifecycle owner,
 * so it only takes effect when one can be found at call time.
 */
package app.protocol

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun ConstraintLayout.LayoutParams.setConstraintIds(
    @IdRes bottomToTop: Int = -1,
    @IdRes bottomToBottom: Int = -1,
    @IdRes startToStart: Int = -1,
    @IdRes startToEnd: Int = -1,
    @IdRes endToEnd: Int = -1,
    @IdRes endToStart: Int = -1,
    @IdRes topToTop: Int = -1,
    @IdRes topToBottom: Int = -1
) {
    // Every anchor is assigned, so any anchor not passed is reset to -1 (UNSET), clearing
    // constraints set earlier on these params.
    this.bottomToTop = bottomToTop
    this.bottomToBottom = bottomToBottom
    this.startToStart = startToStart
    this.startToEnd = startToEnd
    this.endToEnd = endToEnd
    this.endToStart = endToStart
    this.topToTop = topToTop
    this.topToBottom = topToBottom
}

fun View.clipToRoundedOutline(radius: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view?.let {
                // The rectangle is rebuilt from the view's current width and height each time an
                // outline is requested, and the radius is converted with dpToPx first.
                outline?.setRoundRect(Rect(0, 0, view.width, view.height), radius.dpToPx().toFloat())
            }
        }
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.bindClickActions(
    ldActionMap: Map<MutableLiveData<Boolean>, () -> Unit> = emptyMap(),
    preClick: ((View) -> Unit)? = null,
    onEnabled: ((View) -> Unit)? = null,
    onDisabled: ((View) -> Unit)? = null,
    onEnabledClick: ((View) -> Unit)? = null
) {
    // The map keys go to observeSources, and each callback recomputes the combined flag.
    MediatorLiveData<Boolean>().let { mediator ->
        mediator.observeSources(*ldActionMap.keys.toTypedArray()) {
            mediator.setValue(ldActionMap.allTrue())
        }
        // Without a lifecycle owner, no observer and no click listener are installed.
        this.findViewTreeLifecycleOwner()?.let { owner ->
            val onResultAction = { isEnabled: Boolean ->
                when (isEnabled) {
                    true -> onEnabled?.invoke(this)
                    else -> onDisabled?.invoke(this)
                }

                this.setOnClickListener { view ->
                    preClick?.invoke(view)
                    // When disabled, only the first false or null key in map iteration order has
                    // its action run.
                    when {
                        isEnabled -> onEnabledClick?.invoke(view)
                        // Run the action of the first condition that is not met
                        else -> ldActionMap.keys.find { (it.value ?: false) == false }
                            ?.let { ldActionMap[it]?.invoke() }
                    }
                }
            }
            mediator.observe(owner) { onResultAction.invoke(it) }
            // Setting the value right after observe forces an initial evaluation; an empty map
            // yields true, so the view starts enabled.
            mediator.setValue(ldActionMap.allTrue())
        }
    }
}

/**
 * A null value counts as false, so values true and null give false, while an empty map gives true.
 */
private fun Map<MutableLiveData<Boolean>, () -> Unit>.allTrue(): Boolean =
    this.keys.map { it.value ?: false }.contains(false).not()

fun View.setSize(width: Int? = null, height: Int? = null) {
    (this.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
        width?.let { this.width = it }
        height?.let { this.height = it }
        // Reassigning layoutParams is what makes the view request a new layout with the changed
        // size.
        this@setSize.layoutParams = this
    }
}

fun View.flipView(value: Boolean, animationTime: Long = 240L) {
    RotateAnimation(
        value.choose(0f, 180f),
        value.choose(180f, 0f),
        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        // fillAfter keeps the final angle after the animation ends; the pivot is the view's
        // centre.
        fillAfter = true
        duration = animationTime
        interpolator = LinearInterpolator()
    }.let { startAnimation(it) }
}

// Counts down from 100 to 0 and reports the progress as a fraction from 0 to 1
fun View.translate(
    progressAction: (percentage: Float) -> Unit,
    delay: Long = 5,
    scope: CoroutineScope = MainScope()
) {
    flow {
        // There are 101 emissions, one every delay milliseconds, so 100 maps to 0f, 75 to 0.25f
        // and 0 to 1f.
        for (progress in 100 downTo 0) {
            emit(progress)
            delay(delay.toLong())
        }
    }
        .flowOn(Dispatchers.IO)
        .catch {  }
        .onEach { progressAction.invoke((100 - it) / 100f) }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)
}
