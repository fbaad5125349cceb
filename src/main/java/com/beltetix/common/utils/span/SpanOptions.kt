/*
 * Holds optional styling for a text span, built through a chained Builder whose setters return the
 * same Builder. build() copies the Builder's current values into a new SpanOptions, so later
 * setter calls leave options already built unchanged. A null value means that option was never
 * set.
 */
package com.beltetix.common.utils.span

import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorInt

/**
 * Private, so instances come only from Builder.build(), which passes the builder itself to be read
 * once.
 */
class SpanOptions private constructor(builder: Builder) {
    // 文本颜色
    @ColorInt
    val textColor: Int? = builder.textColor

    // 背景颜色
    @ColorInt
    val backgroundColor: Int? = builder.backgroundColor

    // 文本大小
    val textSize: Int? = builder.textSize

    // Builder 不提供设置方法，值始终为 null
    val secondary: Int? = builder.secondary

    // 字体样式
    val typeface: Typeface? = builder.typeface

    // 文本点击监听器
    val clickListener: View.OnClickListener? = builder.clickListener

    // 是否添加下划线
    val underline: Boolean? = builder.underline


    class Builder {
        // 文本颜色
        @ColorInt
        var textColor: Int? = null
            /**
             * Setters are private so values change only through the chained set methods.
             */
            private set

        // 背景颜色
        @ColorInt
        var backgroundColor: Int? = null
            private set

        // 文本大小
        var textSize: Int? = null
            private set

        var secondary: Int? = null
            private set

        // 字体样式
        var typeface: Typeface? = null
            private set

        // 是否添加下划线
        var underline: Boolean? = null
            private set

        // 文本点击监听器
        var clickListener: View.OnClickListener? = null
            private set

        fun build(): SpanOptions {
            return SpanOptions(this)
        }

        fun setClickListener(listener: View.OnClickListener?): Builder {
            this.clickListener = listener
            return this
        }

        fun setTextColor(@ColorInt textColor: Int?): Builder {
            this.textColor = textColor
            return this
        }

        fun setUnderline(underline: Boolean?): Builder {
            this.underline = underline
            return this
        }

        /**
         * Takes a non-null Int, so once set, textSize cannot be cleared back to null on this
         * Builder.
         */
        fun setTextSize(textSize: Int): Builder {
            this.textSize = textSize
            return this
        }

        fun setTypeface(typeface: Typeface?): Builder {
            this.typeface = typeface
            return this
        }

    }
}
