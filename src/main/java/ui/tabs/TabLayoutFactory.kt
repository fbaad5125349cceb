/*
 * Builds a MagicIndicator tab strip for a list of CommonTab entries, together with the white line
 * indicator it uses. createTabLayout wraps an anonymous AbstractTabAdapter that binds each tab's
 * icon and title. The adapter recolours tabs on selection and hands tab clicks straight to the
 * caller's listener. createIndicator supplies the indicator that this adapter returns.
 */
package ui.tabs

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.bean2.CommonTab
import app.drawable.ColorRes
import app.protocol.dpToPx
import app.ui.AbstractTabAdapter
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

fun createTabLayout(
    context: Context,
    tabs: List<CommonTab>,
    clickListener: (Int) -> Unit
): CommonNavigator {
    return CommonNavigator(context).apply {
        // With adjust mode off, tabs keep their own width instead of being stretched to share the
        // navigator's width.
        isAdjustMode = false
        adapter = object : AbstractTabAdapter<ItemCommonTabBinding>(context, tabs) {
            override fun getIndicator(context: Context): LinePagerIndicator {
                // Delegates to the top-level factory, not to this override
                return ui.tabs.createIndicator(context)
            }

            override fun bindTab(tab: CommonTab, tabBinding: ItemCommonTabBinding) {
                // An icon id of 0 marks a tab with no icon, so the icon view is removed from the
                // layout and the title stands alone.
                tabBinding.ivIcon.visibility =
                    if (tab.iconResId != 0) View.VISIBLE else View.GONE
                tabBinding.ivIcon.setImageResource(tab.iconResId)
                tabBinding.tvTitle.text = context.getString(tab.titleResId)
            }

            override fun getOnTabClick(): (Int) -> Unit {
                // The listener is returned unchanged, so the caller receives the adapter's tab
                // index directly.
                return clickListener
            }

            override fun onTabSelected(
                tabBinding: ItemCommonTabBinding,
                index: Int,
                totalCount: Int
            ) {
                tabBinding.tvTitle.setTextColor(
                    ContextCompat.getColor(context, ColorRes.common_text_primary_light_color)
                )
                // Setting isSelected lets a state-list icon drawable show its selected variant;
                // onTabDeselected clears it again.
                tabBinding.ivIcon.isSelected = true
            }

            override fun onTabDeselected(
                tabBinding: ItemCommonTabBinding,
                index: Int,
                totalCount: Int
            ) {
                tabBinding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ColorRes.common_text_tertiary_color
                    )
                )
                tabBinding.ivIcon.isSelected = false
            }
        }
    }
}

fun createIndicator(context: Context): LinePagerIndicator {
    return LinePagerIndicator(context).apply {
        setColors(ContextCompat.getColor(context, app.drawable.ColorRes.common_white_color))
        // MODE_EXACTLY draws the line at lineWidth rather than at the tab's width. With width,
        // height and radius all 2 dp the line becomes a small round dot, lifted by the 6 dp
        // yOffset.
        mode = LinePagerIndicator.MODE_EXACTLY
        val width = dpToPx(2).toFloat()
        lineHeight = width
        lineWidth = width
        roundRadius = width
        yOffset = dpToPx(6).toFloat()
    }
}
