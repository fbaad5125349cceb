package app.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.bean2.CommonTab
import app.util.ViewBindingUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Builds one title view per tab for a MagicIndicator navigator. Subclasses bind tab data and
 * restyle each view as it is selected, deselected, entered or left.
 */
abstract class AbstractTabAdapter<VB : ViewBinding>(
    private val context: Context,
    private val tabs: List<CommonTab>
) : CommonNavigatorAdapter() {


    /**
     * Every index from 0 to tabs.size - 1 is asked for a title view.
     */
    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * This context parameter shadows the field. Inflation uses the one passed in here, not the
     * constructor's.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = CommonPagerTitleView(context)
        val inflater = LayoutInflater.from(context)
        // A new binding is inflated for every title view, and each view owns its own binding.
        val binding = ViewBindingUtils.inflateWithGeneric<VB>(this, inflater)
        pagerTitleView.contentView = binding.root
        // An index outside tabs leaves the view unbound and without a change listener, but it
        // still gets the click handler.
        val tab = tabs.getOrNull(index)
        if (tab != null) {
            bindTab(tab, binding)
            pagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    // Each listener captures its own view's binding, so callbacks only restyle the
                    // view they belong to.
                    onTabSelected(binding, index, totalCount)
                }

                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    onTabEnter(binding, index, totalCount, enterPercent, leftToRight)
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    onTabDeselected(binding, index, totalCount)
                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    onTabLeave(binding, index, totalCount, leavePercent, leftToRight)
                }
            }
        }
        // getOnTabClick is called on every click, not once here, so the handler a subclass returns
        // at click time is the one used.
        pagerTitleView.setOnClickListener { getOnTabClick()(index) }
        return pagerTitleView
    }

    /**
     * @param binding 关联的View Binding对象
     * @param index 当前tab的索引[0,tabs.size)
     * @param totalCount tab总数
     */
    protected abstract fun onTabSelected(binding: VB, index: Int, totalCount: Int)

    /**
     * 当前tab进入中间位置附近的动画,比如onEnter->onSelected
     * @param binding 关联的View Binding对象
     * @param index 当前tab的索引[0,tabs.size)
     * @param totalCount tab总数
     * @param enterPercent 当前tab进入的比例[0,1]
     * @param leftToRight 当前tab向左滑动(leftToRight=false),从tabs.size-1-->0,反之从0-->tabs.size-1,
     */
    protected open fun onTabEnter(
        binding: VB,
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) {

    }


    /**
     * 用户在未选中某tab的字体情况
     * @param binding 关联的View Binding对象
     * @param index 当前tab的索引[0,tabs.size)
     * @param totalCount tab总数
     */
    protected abstract fun onTabDeselected(binding: VB, index: Int, totalCount: Int)

    /**
     * 当前tab离开中间位置时的动画,比如onLeave->onDeselected
     * @param binding 关联的View Binding对象
     * @param index 当前tab的索引[0,tabs.size)
     * @param totalCount tab总数
     * @param leavePercent 当前tab离开time的比例[0,1]
     * @param leftToRight 当前tab向左滑动(leftToRight=false),从tabs.size-1-->0,反之从0-->tabs.size-1,
     */
    protected open fun onTabLeave(
        binding: VB,
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
    }

    protected fun getContext(): Context {
        return context
    }

    /**
     * @param tab 当前tab的数据
     * @param binding 关联的View Binding对象
     */
    protected abstract fun bindTab(tab: CommonTab, binding: VB)
    /**
     * Resolves strings against the constructor context, not the one passed to getTitleView.
     */
    protected fun getTabString(@StringRes stringRes: Int): String {
        return getContext().getString(stringRes)
    }

    protected abstract fun getOnTabClick(): (Int) -> Unit
}
