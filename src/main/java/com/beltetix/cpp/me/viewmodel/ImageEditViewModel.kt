/*
 * Requests a Chinese-to-English translation in a coroutine and exposes the result to observers
 * through translatedText.
 */
package com.beltetix.cpp.me.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.data.CommonDataRepo

class ImageEditViewModel: BaseViewModel() {

    val translatedText by lazy {
        MutableLiveData<String>()
    }

    fun translateZhToEn(targetStr: String) {
        if (targetStr.isEmpty()) return

        launch {
            val res = CommonDataRepo.translateZhToEn(targetStr)
            // Takes dst from the first trans_result entry, and any missing step along that chain
            // yields an empty string.
            translatedText.value = res?.get("trans_result")?.asJsonArray?.get(0)?.asJsonObject?.get("dst")?.asString ?: ""
        }
    }
}
