/*
 * Supplies the list adapter library's item animation: a single linear alpha fade lasting 300
 * milliseconds, from the given starting opacity (default fully transparent) to fully opaque.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeAnimator(private val startAlpha: Float = 0f) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
                .apply {
                    duration = 300L
                    interpolator = LinearInterpolator()
                }
        )
    }

    companion object
}
