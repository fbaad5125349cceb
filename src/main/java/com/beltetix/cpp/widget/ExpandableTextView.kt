package com.beltetix.cpp.widget

import android.content.Context
import android.util.AttributeSet
import com.beltetix.common.widget.emoji.EmojiconTextView
import expandable.ExpandState

/**
 * A story's text: its first lines, and all of it after a tap; another tap folds it again. The
 * listener hears each change.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EmojiconTextView(context, attrs) {

    private var state = ExpandState.STATUS_CONTRACT
    private var listener: ((ExpandState) -> Unit)? = null

    init {
        maxLines = CONTRACTED_LINES
        setOnClickListener {
            state = if (state == ExpandState.STATUS_EXPAND) ExpandState.STATUS_CONTRACT else ExpandState.STATUS_EXPAND
            maxLines = if (state == ExpandState.STATUS_EXPAND) Int.MAX_VALUE else CONTRACTED_LINES
            listener?.invoke(state)
        }
    }

    fun setEmojiContent(content: String?) = setEmojiStr(content.orEmpty())

    fun setExpandOrContractClickListener(listener: (ExpandState) -> Unit) {
        this.listener = listener
    }

    private companion object {
        const val CONTRACTED_LINES = 4
    }
}
