package tabview

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.bean2.CommonTab
import app.drawable.ColorRes
import com.beltetix.cpp.databinding.ItemSquareTabBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * A tab title of the square: the tab's title with its icon before it when the tab has one; the
 * selected title is bold and dark, the others regular and grey.
 */
class TabTitleView(context: Context, tab: CommonTab) : CommonPagerTitleView(context) {

    private val binding = ItemSquareTabBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.title.setText(tab.titleResId)
        binding.pic.isVisible = tab.iconResId != 0
        if (tab.iconResId != 0) binding.pic.setImageResource(tab.iconResId)
        onDeselected(0, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.title.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
        binding.title.typeface = Typeface.DEFAULT_BOLD
        super.onSelected(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.title.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_secondary_color))
        binding.title.typeface = Typeface.DEFAULT
        super.onDeselected(index, totalCount)
    }
}
