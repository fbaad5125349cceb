/*
 * Click handler that does nothing with the clicked view.
 */
package com.beltetix.cpp.pet.story

import android.view.View

object IgnoreClick : Function1<View, Unit> {
    override fun invoke(view: View) {
        // 点击忽略
    }
}
