/*
 * Loads a typeface from an asset path once and sets it on one or several TextViews, skipping null
 * views and the case where no typeface could be made.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class FontUtils(
    context: Context?,
    fontPath: String
) {
    /**
     * Built on first read and then kept: a null context or an empty path gives null, so every
     * later applyTo call leaves the views unchanged.
     */
    val typeface: Typeface? by lazy {
        if (context != null && fontPath.isNotEmpty()) {
            Typeface.createFromAsset(context.assets, fontPath)
        } else {
            null
        }
    }

    // ========== 单个 TextView 应用 ==========
    infix fun applyTo(textView: TextView?) {
        if (textView != null && typeface != null) {
            textView.setTypeface(typeface)
        }
    }

    // ========== 多个 TextView 批量应用 (vararg) ==========
    fun applyToAll(vararg views: TextView?) {
        if (views.isEmpty()) return
        for (textView in views) {
            applyTo(textView)
        }
    }

    // ========== Factory 函数 ==========
    companion object Factory {
        fun create(context: Context?, fontPath: String) = FontUtils(context, fontPath)
    }
}
