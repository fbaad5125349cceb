package com.beltetix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.drawable.StyleableResIds
import com.beltetix.common.databinding.ViewLinkJumpBinding

/**
 * A titled row whose content is a link: the title and content come from ljvTitle/ljvContent, and
 * bind sets the content and what a tap does.
 */
class LinkItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private val binding = ViewLinkJumpBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableResIds.LinkItemView)
            binding.tvTitle.text = array.getString(StyleableResIds.LinkItemView_ljvTitle) ?: ""
            binding.tvContent.text = array.getString(StyleableResIds.LinkItemView_ljvContent) ?: ""
            array.recycle()
        }
    }

    /** A null value keeps the content given in the layout. */
    fun bind(value: String? = null, listener: OnClickListener) {
        value?.let { binding.tvContent.text = it }
        binding.root.setOnClickListener(listener)
    }
}
