/*
 * Hosts the app's main pages in a ViewPager2 driven by a MagicIndicator navigator, and handles
 * back presses and incoming intents. handleIntent stores launch extras; setupViews then uses them
 * to configure the DeviceFragment given to AppTabs.createTabs and to choose the starting page.
 * setupViews attaches TabAdapter to the indicator and a FragmentStateAdapter to the pager over the
 * same tab list. It then subscribes to LiveEventBus events and MultiUserCounter so other code can
 * switch pages, show a red dot or raise a notification popup. TabAdapter keeps the badge index and
 * rebuilds its title views whenever that index changes.
 */
package com.beltetix.cpp.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bean2.CommonTab
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.common.databinding.SimpleRedDotBadgeLayoutBinding
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.common.viewmodel.CommonViewModel
import com.beltetix.cpp.databinding.ActivityMainBinding
import com.beltetix.cpp.databinding.ItemMainTabBinding
import com.beltetix.cpp.device.DeviceFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.VLog
import app.drawable.ColorRes
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import app.popup.PopupDialogs
import app.preferences.CommonPrefs
import app.prefs.AccountPrefs
import app.protocol.dpToPx
import app.protocol.setLightStatusBar
import app.protocol.startActivitySafely
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.BackPressExitGuard
import app.util.ScreenUtils
import app.util2.AppTabs
import app.util2.MultiUserCounter

/**
 * 应用主界面
 *
 * 承载底部导航栏与各个主模块，处理返回键退出与 target_intent 跳转。
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Created on the first back press and then kept, so every later press reaches the same guard
     * instance.
     */
    private var exitGuard: BackPressExitGuard? = null

    /** Tab适配器（ViewPager底部导航项） */
    private var tabAdapter: TabAdapter? = null
    private val viewModel: CommonViewModel by viewModels()

    /** 启动参数：用于设置初始选中的Tab位置 */
    private var tagPos: Int = -1
    /** 启动参数：是否需要检查版本，传给设备页 */
    private var needCheckVersion = false
    /** 启动参数：是否忽略应用版本，传给设备页 */
    private var ignoreAppVersion = false

    /**
     * 退出应用
     */
    private fun finishApp() {
        if (exitGuard == null) {
            exitGuard = BackPressExitGuard().apply {
                // The guard decides when this runs; the action finishes the activity and requests
                // garbage collection.
                setExitAction{
                    finish()
                    System.gc()
                }
            }
        }
        exitGuard?.onBackPressed()
    }

    override fun onBackPressed() {
        finishApp()
    }

    override fun onNewIntent(intent: Intent?) {
        VLog.debug(tag, "onNewIntent ${intent.toString()}")
        super.onNewIntent(intent)
        // A null intent is ignored, and only an intent that carries a "target_intent" Intent extra
        // opens another page.
        intent ?: return
        // 打开 target_intent 中携带的目标页面
        val targetIntent = intent.getParcelableExtra<Intent>("target_intent") ?: return
        startActivitySafely(targetIntent)
    }

    override fun handleIntent(intent: Intent) {
        // setupViews reads these three fields, so they must be set before it runs; the default -1
        // is never in tabs.indices, so no starting page is forced.
        tagPos = intent.getIntExtra("tag_pos",-1)
        needCheckVersion = intent.getBooleanExtra("need_check_version",false)
        ignoreAppVersion = intent.getBooleanExtra("ignore_app_version",false)
    }

    override fun setupViews() {

        // The flags are set on the DeviceFragment before it is placed in the tab list, so the
        // fragment already holds them when the pager creates it.
        val tabs: List<CommonTab> = AppTabs.createTabs(DeviceFragment().also {
            it.setNeedCheckVersion(needCheckVersion)
            it.setIgnoreAppVersion(ignoreAppVersion)
        })

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true

        this.tabAdapter = TabAdapter(tabs).also {
            commonNavigator.adapter = it
        }

        binding.indicator.navigator = commonNavigator
        // Keeps up to two pages on each side of the current one; swiping is disabled, so pages
        // change only through code, tab clicks and events.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun getItemCount() = tabs.size

            override fun createFragment(position: Int): Fragment {
                // A position outside the list falls back to an empty Fragment.
                return tabs.getOrNull(position)?.fragment ?: Fragment()
            }

        }
        ViewPager2Helper.bind(binding.indicator, binding.viewPager)


        // 事件总线：外部发送"main_tab_pos"事件，切换Tab（不切换到最后一个Tab）
        LiveEventBus.get<Int>("main_tab_pos").observe(this){ idx ->
            val pos = idx!!
            // With three tabs, only positions 0 and 1 switch the page; the last index and any
            // out-of-range value are ignored.
            if (pos in tabs.indices) {
                if (pos != tabs.size -1) {
                    binding.viewPager.currentItem = pos
                }
            }
        }

        // 计数角标：数量大于0时在索引为2的Tab显示小红点
        MultiUserCounter.getInstance().totalCount.observe(this) {
            tabAdapter?.run {
                // A null count counts as 0; a positive count puts the dot on tab 2, and -1 removes
                // it.
                if ((it ?: 0) > 0) {
                    setBadgeState(2)
                } else {
                    setBadgeState(-1)
                }
            }
        }

        // 启动计数+1
        val prefs = CommonPrefs.instance
        // Increments the stored count each time setupViews runs.
        prefs.appUseCount = prefs.appUseCount + 1

        // 上报客户端信息
       viewModel.updateClientInfo(this,
            AccountPrefs.instance.user?.username ?: "",
            AppTabs.isDebug())

        // 根据启动参数设置初始选中Tab
        if (tagPos in tabs.indices ) {
            // Runs after the observers above are registered and only for a valid index.
            binding.viewPager.currentItem = tagPos

        }
        // 其他地方可触发通知弹窗
         LiveEventBus.get<Pair<String, String>>("show_notification_popup").observe(this){info->
            PopupDialogs.showNotification(this, info.first,info.second,
                clickAction = {
                    startIntent(PageRouter.AccountRoutes.tagPos(1))
                })
         }

    }


    /**
     * 底部Tab导航项适配器
     *
     * 每个Tab由"标题+图标+未读红点"组成，并处理点击切换。
     */
    inner class TabAdapter(private val tabs: List<CommonTab>) : CommonNavigatorAdapter() {
        /**
         * -1 means no tab shows the red dot; getTitleView attaches the dot only to the tab whose
         * index matches.
         */
        private var badgeIndex: Int = -1

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val badgePagerTitleView = BadgePagerTitleView(context)
            val simplePagerTitleView = CommonPagerTitleView(context)

            // 配置内容
            val itemViewBinding = ItemMainTabBinding.inflate(LayoutInflater.from(context))
            // An index outside the list leaves the inflated item with its layout defaults.
            tabs.getOrNull(index)?.let {
                itemViewBinding.iconView.setImageResource(it.iconResId)
                itemViewBinding.titleView.text = context.getString(it.titleResId)
            }

            simplePagerTitleView.setContentView(itemViewBinding.root)
            simplePagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {

                override fun onSelected(index: Int, totalCount: Int) {
                    itemViewBinding.titleView.setTextColor(ContextCompat.getColor(context,
                        ColorRes.common_text_primary_color))
                    itemViewBinding.iconView.isSelected = true
                    // Only tabs 0 and 2 switch to a light status bar, and nothing here sets it
                    // back to false.
                    if(index==0 || index==2){ // 第0、2个Tab设置浅色状态栏
                        this@MainActivity.setLightStatusBar(true)
                    }
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    itemViewBinding.titleView.setTextColor(ContextCompat.getColor(context,
                        ColorRes.common_text_tertiary_color))
                    itemViewBinding.iconView.isSelected = false
                }


                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    // Shrinks the icon from 1.1 to 1.0 as the page leaves; leavePercent 0.5 gives
                    // 1.05. onEnter reverses this, growing from 1.0 to 1.1.
                    itemViewBinding.iconView.scaleX = 1.1f + (-(1.1f - 1f) * leavePercent)
                    itemViewBinding.iconView.scaleY = 1.1f + (-(1.1f - 1f) * leavePercent)
                }

                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    itemViewBinding.iconView.scaleX = 1f + ((1.1f - 1f) * enterPercent)
                    itemViewBinding.iconView.scaleY = 1f + ((1.1f - 1f) * enterPercent)
                }

            }
            simplePagerTitleView.setOnClickListener {
                onTabClick(this@MainActivity, index, simplePagerTitleView)
            }

            // 配置角标
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
            val badgeBinding = SimpleRedDotBadgeLayoutBinding.inflate(LayoutInflater.from(context))
            // The badge binding is inflated for every tab, but only the tab matching badgeIndex is
            // given it.
            if (badgeIndex == index) {
                badgePagerTitleView.setBadgeView(badgeBinding.root)
            }

            // 角标的偏移设置：x坐标位于内容的右侧，向左偏移半个tab宽度（屏幕宽度的1/3）再加5dp；y坐标位于内容的顶部，偏移2dp
            val screenWidth: Int = ScreenUtils.getScreenWidth(context)
            val itemWidth: Int = screenWidth / 3
            // On a 1080 px wide screen, itemWidth is 360 and offsetX is -180 plus 5 dp in pixels,
            // which moves the dot left from the content's right edge.
            val offsetX = -(itemWidth / 2) + 5.dpToPx()
            val offsetY = 2.dpToPx()

            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, offsetX))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, offsetY))

            // 是否点击自动隐藏角标
            badgePagerTitleView.isAutoCancelBadge = false

            return badgePagerTitleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator? {
            // No indicator is drawn under the titles.
            return null
        }

        /**
         * 更新未读角标状态
         *
         * @param index 需要显示红点的Tab索引，-1表示隐藏
         */
        fun setBadgeState(index: Int) {
            // Returns early when the index is unchanged, so the navigator is rebuilt only when the
            // dot moves or disappears; the rebuild calls getTitleView again, which reads the new
            // badgeIndex.
            if(badgeIndex == index) return
            badgeIndex = index
            this.notifyDataSetChanged()
        }

        fun onTabClick(context: MainActivity, index: Int, view: View) {
            // 重复点击当前Tab
            val current = context.binding.viewPager.currentItem
            // Tapping the tab that is already shown posts "topping_square" only for tab 1; the
            // page is set afterwards in every case.
            if(current == index){
                when(index){
                    1 -> LiveEventBus.get<Any>("topping_square").post(null)
                }
            }
            context.binding.viewPager.currentItem = index
        }

    }

    companion object

}
