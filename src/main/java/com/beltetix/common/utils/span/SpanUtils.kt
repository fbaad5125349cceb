package com.beltetix.common.utils.span

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.regex.Matcher
import java.util.regex.Pattern

object SpanUtils {

    // 每个 TextView 当前注册的生命周期观察者
    private val clickSpanObservers = mutableMapOf<TextView, DefaultLifecycleObserver>()

    fun buildSpannable(
        text: String,
        @ColorInt textColor: Int,
        matchList: List<String>
    ): SpannableString {
        return highlightAll(
            SpannableString(text),
            textColor,
            matchList
        )
    }

    /**
     * 在 SpannableString 中高亮显示所有匹配的字符串。
     *
     * @param spannableString 要修改的 SpannableString。
     * @param textColor 要应用于匹配字符串的前景色。例如，Color.RED。
     * @param targetStrList 要在 spannableString 中搜索并高亮的字符串列表。例如，listOf("hello", "world")。
     * @return 修改后的 SpannableString。
     */
    @JvmStatic
    fun highlightAll(
        spannableString: SpannableString,
        @ColorInt textColor: Int,
        targetStrList: List<String>
    ): SpannableString {
        // 配置高亮样式
        val options = SpanOptions.Builder()
            .setTextColor(textColor)
            .build()
        // 应用高亮
        return applyToMatches(spannableString, options, targetStrList)
    }

    /**
     * 设置可点击的文本，并应用给定的样式选项。
     *
     * @param lifecycle 用于管理视图生命周期的生命周期实例。
     * @param textView 要应用样式或样式的文本视图。
     * @param options 用于样式文本的选项。
     * @param spannableString 要样式或样式的可点击文本。
     * @param highlightColor 可点击文本的高亮颜色。
     */
    fun setClickableText(
        lifecycle: Lifecycle,
        textView: TextView,
        options: SpanOptions = SpanOptions.Builder().build(),
        spannableString: SpannableString = SpannableString(""),
        @ColorInt highlightColor: Int = 0,
    ) {
        // 以 TextView 当前的全部文本作为匹配项
        val highlightText = SpannableString(textView.text).toString()
        // The match target is the TextView's current text, not spannableString. If a non-empty
        // spannableString does not contain that text, nothing is styled.
        setClickableTexts(
            lifecycle = lifecycle,
            tv = textView,
            options = options,
            sourceStr = spannableString,
            highlightColor = highlightColor,
            targetStrList = arrayListOf(highlightText)
        )
    }

    /**
     * 设置可点击的文本，并应用给定的样式选项。
     *
     * @param lifecycle 用于管理视图生命周期的生命周期实例。
     * @param tv 要应用样式或样式的文本视图。
     * @param options 用于样式文本的选项。
     * @param sourceStr 要样式或样式的可点击文本。如果为空，将使用tv的文本。
     * @param highlightColor 可点击文本的高亮颜色。
     * @param targetStrList 要搜索并高亮显示的文本列表。
     */
    fun setClickableTexts(
        lifecycle: Lifecycle,
        tv: TextView,
        options: SpanOptions = SpanOptions.Builder().build(),
        sourceStr: SpannableString = SpannableString(""),
        @ColorInt highlightColor: Int = 0,
        targetStrList: List<String>,
    ) {
        // 准备一个 SpannableString：
        // 若上层明确传入 sourceStr，则直接使用；
        // 若未传入（默认值为空字符串），则基于当前 TextView 文本创建一个新的可样式文本。
        val sp = if (sourceStr.isEmpty()) {
            // Both the default and any explicitly passed empty string fall back to the TextView's
            // current text.
            SpannableString(tv.text)
        } else {
            sourceStr
        }
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps. It is
        // installed before the text is set.
        fixClickSpan(lifecycle, tv, highlightColor) // 设置 LinkMovementMethod 与高亮颜色
        tv.text = applyToMatches(sp, options, targetStrList)
    }


    /**
     * 为 [tv] 的全部文本应用下划线样式，并在 [tv] 中设置结果 `SpannableString`。
     *
     * 默认情况下：
     * - 将应用下划线。
     * - 将是可点击的，通过一个空操作点击处理程序。
     * - 文本大小将与 [tv] 相同。
     *
     * @param tv 其文本将被修改的 [TextView]。
     * @param underline 确定文本是否应用下划线。
     */
    fun applyUnderline(tv: TextView, underline: Boolean = true) {
        // 创建一个 SpannableString 并应用给定的选项。
        val spannableString = SpannableString(tv.text)
        val options = SpanOptions.Builder().setUnderline(underline).build()
        // The whole text is the only target, so one span covers all of it.
        tv.text = applyToMatches(spannableString, options, arrayListOf(tv.text.toString()))
    }

    /**
     * 将给定的 `span` 连接到 `SpannableString` 的指定范围。
     *
     * @param spannableString 要连接 `span` 的 SpannableString。
     * @param span 要在指定范围内连接的 span。
     * @param start 应用 span 的起始索引。
     * @param end 应用 span 的结束索引。
     */
    private fun attachSpan(spannableString: SpannableString, span: Any, start: Int, end: Int) {
        // EXCLUSIVE_INCLUSIVE: text inserted at the end of a matched range joins the span, while
        // text inserted at its start does not.
        spannableString.setSpan(
            span,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }


    /**
     * 将选项应用于 `SpannableString` 中的文本，使用指定的索引。
     *
     * @param spString 要应用更改的 `SpannableString`。
     * @param option 包含文本样式和行为选项的 `SpanOptions` 对象。
     * @param start 开始应用选项的索引。
     * @param end 结束应用选项的索引。
     */
    private fun applyOptions(
        spString: SpannableString,
        option: SpanOptions,
        start: Int,
        end: Int
    ) {
        val mTextSize = option.textSize
        val mColor = option.textColor
        val mBackgroundColor = option.backgroundColor
        val mTypeface = option.typeface
        val mClickListener = option.clickListener
        val mUnderline = option.underline
        mBackgroundColor?.let {
            val backgroundColorSpan = BackgroundColorSpan(it)
            attachSpan(spString, backgroundColorSpan, start, end)
        }
        // A ClickableSpan is always attached, even with no listener, because colour, typeface,
        // size and underline are only applied in its updateDrawState. With a null listener a tap
        // does nothing.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mClickListener?.onClick(widget) // 触发用户定义的点击监听器
            }

            override fun updateDrawState(ds: TextPaint) {
                // Unset options keep the paint's current value, so those attributes follow the
                // TextView's own style.
                mColor?.let {
                    ds.color = it // 设置文本颜色
                }
                mTypeface?.let {
                    ds.typeface = mTypeface // 设置文本字体
                }
                mTextSize?.let {
                    ds.textSize = mTextSize.toFloat() // 设置文本大小
                }
                mUnderline?.let {
                    ds.isUnderlineText = mUnderline // 设置文本是否有下划线
                }
            }
        }
        attachSpan(spString, clickableSpan, start, end)
    }

    /**
     * 固定 TextView 的点击样式和 Span，使其能够正确处理点击事件。
     *
     * @param lifecycle 管理视图的生命周期。
     * @param tv 需要固定样式的 TextView。
     * @param highlightColor TextView 的高亮颜色。
     */
    private fun fixClickSpan(
        lifecycle: Lifecycle,
        tv: TextView,
        @ColorInt highlightColor: Int,
    ) {
        // 设置移动方法，使 ClickableSpan 能响应点击
        tv.movementMethod = LinkMovementMethod.getInstance()

        // 设置高亮颜色
        tv.highlightColor = highlightColor

        // 定义生命周期监听，销毁时清空文本并移除移动方法
        val lifecycleHandler: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
            // Clearing the text and movement method on destroy drops the spans, and with them the
            // click listeners they hold, from the TextView.
            override fun onDestroy(owner: LifecycleOwner) {
                // 清空文本内容
                tv.text = ""
                // 移除移动方法
                tv.movementMethod = null
                if (clickSpanObservers[tv] === this) clickSpanObservers.remove(tv)
            }
        }

        // 先移除再添加生命周期观察者
        clickSpanObservers.put(tv, lifecycleHandler)?.let { lifecycle.removeObserver(it) }
        lifecycle.addObserver(lifecycleHandler)
    }

    /**
     * 对 TextView 的指定片段应用选项。
     *
     * @param targetStrList 一个原文中出现的 匹配项 列表，to apply the specified options to.
     * @param spString 需要应用更改的 SpannableString 对象。
     * @param function 对每个匹配区间 (spString, start, end) 执行的操作。
     */
    private fun forEachMatch(
        spString: SpannableString,
        targetStrList: List<String>?,
        function: (SpannableString, Int, Int) -> Unit
    ): SpannableString {
        // 检查targetStrList是否为null和空
        if (targetStrList.isNullOrEmpty()) return spString

        // 创建位置列表
        val startList: MutableList<Int> = mutableListOf()
        val endList: MutableList<Int> = mutableListOf()
        for (matchItem in targetStrList) { // 遍历匹配列表
            // quote makes each target match literally. For example, "a.b" matches only "a.b", not
            // "axb".
            val pattern: Pattern = Pattern.compile(Pattern.quote(matchItem)) // 编译正则表达式模式
            val matcher: Matcher = pattern.matcher(spString) // 应用到文本
            // Matching resumes after each hit, so overlapping occurrences are not all found: "aa"
            // in "aaa" matches once, at 0..2. A target listed twice gets its spans twice.
            while (matcher.find()) { // 找到匹配
                startList.add(matcher.start()) // 添加起始位置
                endList.add(matcher.end()) // 添加结束位置
            }
        }
        val size = startList.size
        // Both lists are always appended together, so only size 0 (no target occurred) returns
        // early here.
        if (size != endList.size || size == 0) return spString // 避免无匹配

        // 同步遍历location列表并应用选项
        for (itemIndex in 0 until size) {
            val matchStart: Int = startList.get(itemIndex)
            val matchEnd: Int = endList.get(itemIndex)
            function.invoke(spString, matchStart, matchEnd)
        }
        return spString
    }

    /**
     * 应用 SpanOptions 到 SpannableString 里所有匹配的字符串。
     *
     * @param spString 要改动文本的 SpannableString。
     * @param option   要应用的文本选项，为 `SpanOptions` 类型。
     * @param matchList 一个需要应用选项的字符串列表。
     * @return 更新的 `SpannableString`。
     */
    fun applyToMatches(
        spString: SpannableString,
        option: SpanOptions,
        matchList: List<String>
    ): SpannableString {
        // The passed SpannableString is changed in place and returned as the same instance.
        return forEachMatch(
            spString,
            matchList
        ) { spannableString: SpannableString, start: Int, end: Int ->
            applyOptions(
                spannableString, option, start, end
            )
        }
    }

    /**
     * 将 SpanOptions 应用到 CharSequence 里所有匹配的 string。
     * @param str 要应用该选项的 `CharSequence` 对象。
     * @param option 要应用于 `CharSequence` 的文本选项。
     * @param matchList 需要应用选项到的匹配列表。
     * @return 包含应用了指定选项到 `CharSequence` 的更新的 `CharSequence`。
     */
    fun applyToText(str: CharSequence, option: SpanOptions, matchList: List<String>) =
        applyToMatches(SpannableString(str), option, matchList)
}
