/*
 * Works out a banner background's visibility and color from texts, onFirstPage and alpha; position
 * and the two offsets are only stored here. Both visibility and color are MediatorLiveData that
 * recompute whenever one of their sources emits, so writers only need to set the plain inputs.
 */
package com.beltetix.cpp.pet.viewmodel

import android.graphics.Color
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.protocol.observeSources
import app.util.ColorUtils
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.utils.livedata.StrictMutableLiveData

/**
 * Every LiveData below is created on first access; reading visibility or color also creates texts,
 * onFirstPage and alpha, which they observe.
 */
class BannerBgViewModel : BaseViewModel() {
    private val textsHolder: Lazy<MutableLiveData<List<String>>> = lazy { MutableLiveData() }
    val texts: MutableLiveData<List<String>>
        get() = textsHolder.value

    private val onFirstPageHolder: Lazy<StrictMutableLiveData<Boolean>> = lazy { StrictMutableLiveData() }
    val onFirstPage: StrictMutableLiveData<Boolean>
        get() = onFirstPageHolder.value

    private val positionHolder: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData() }
    val position: MutableLiveData<Int>
        get() = positionHolder.value

    private val horizontalOffsetHolder: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData() }
    val horizontalOffset: MutableLiveData<Int>
        get() = horizontalOffsetHolder.value

    private val verticalOffsetHolder: Lazy<MutableLiveData<Int>> = lazy { MutableLiveData() }
    val verticalOffset: MutableLiveData<Int>
        get() = verticalOffsetHolder.value

    private val alphaHolder: Lazy<StrictMutableLiveData<Float>> = lazy { StrictMutableLiveData() }
    val alpha: StrictMutableLiveData<Float>
        get() = alphaHolder.value

    private val visibilityHolder = lazy {
        val visibility = MediatorLiveData<Boolean>()
        // Hidden whenever texts is empty; otherwise shown only if onFirstPage is true and alpha is at
        // most 0.5. A missing onFirstPage counts as false and a missing alpha as 0.
        visibility.observeSources(texts, onFirstPage, alpha) {
            // A null texts list counts as empty too, so before texts is ever set the banner stays
            // hidden.
            val isEmpty = texts.value.isNullOrEmpty()
            val flagValue = onFirstPage.value ?: false
            val alphaValue = alpha.value ?: 0F
            visibility.value = if (isEmpty) false else flagValue && alphaValue <= 0.5
        }
        visibility
    }
    val visibility: MediatorLiveData<Boolean>
        get() = visibilityHolder.value

    private val colorHolder = lazy {
        val color = MediatorLiveData<Int>()
        color.observeSources(texts, alpha) {
            val isEmpty = texts.value.isNullOrEmpty()
            // Alpha is clamped to 0.5 and doubled. For example, alpha 0.25 gives 0.5 and a channel
            // of 0.5; alpha 0.8 gives 1 and a channel of 0; a missing alpha gives a channel of 1.
            val alphaValue = (alpha.value ?: 0F).coerceAtMost(0.5F) * 2
            // The same value goes to the last three arguments of toArgb, so every alpha maps to
            // one gray level. Empty or null texts always give BLACK, whatever the alpha.
            color.value = if (isEmpty) Color.BLACK else (1F - alphaValue).let { ColorUtils.instance.toArgb(1F, it, it, it) }
        }
        color
    }
    val color: MediatorLiveData<Int>
        get() = colorHolder.value
}
