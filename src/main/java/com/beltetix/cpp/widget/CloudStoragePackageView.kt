/*
 * Shows one storage package as a rounded, clickable card. Construction inflates the layout,
 * strikes through the original-price text and applies a font loaded from an asset path to the
 * current price. bind then fills the three texts and makes the whole card clickable.
 */
package com.beltetix.cpp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.util.FontUtils
import com.csdn.roundview.RoundConstraintLayout
import com.beltetix.cpp.databinding.ViewCloudStoragePackageBinding
import common.ui.setStrikeThrough

class CloudStoragePackageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundConstraintLayout(context, attrs, defStyleAttr) {

    private val typefaceManagerLazy = lazy { FontUtils.create(context, "fonts/Anton-Regular.ttf") }
    private val typefaceMgr: FontUtils by typefaceManagerLazy

    val binding = ViewCloudStoragePackageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvOriginalPrice.setStrikeThrough()
        typefaceMgr.applyTo(binding.tvCurrentPrice)
    }

    fun bind(currentPrice: String, originalPrice: String, des: String, clickListener: OnClickListener) {
        binding.tvCurrentPrice.text = currentPrice
        // Only the original price gets the ￥ prefix; currentPrice is shown exactly as passed.
        binding.tvOriginalPrice.text = "￥$originalPrice"
        binding.tvDes.text = des
        setOnClickListener(clickListener)
    }
}
