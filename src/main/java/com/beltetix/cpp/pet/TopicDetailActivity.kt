/*
 * Shows one topic's header and two story lists, "newest" and "hottest", for a topic id taken from
 * the launching intent. handleIntent stores the id and city name, and setupViews then builds two
 * TopicDetailFragment pages with sort types 1 and 2 behind a MagicIndicator linked to a
 * ViewPager2. Header data arrives only through the "topic_detail_head_data" event. Each header
 * bind works out from server time and login state whether joining is allowed. It also replaces the
 * app bar offset listener, which fades the status and description views and slides the title
 * toward the screen centre as the bar collapses.
 */
package com.beltetix.cpp.pet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import annotations.ImmersiveAnnotation
import app.bean2.CommonTab
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.launcher.ActivityLauncher
import app.prefs.AccountPrefs
import app.protocol.getStatusBarHeight
import app.protocol.setStatusPadding
import app.drawable.DimenRes
import app.res.StringIds
import app.topic.TopicHeadBean
import app.ui.AbstractTabAdapter
import app.util.CountFormatter
import app.util.IndicatorFactory
import app.util.ScreenUtils
import app.util.TimeUtils
import app.util2.PopupHelper
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.databinding.ActivityTopicDetailBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import common.ui.loadCDN
import common.ui.applyPlaceholder
import common.ui.showText
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import pet.media.TimeRangeFormatter

/**
 * 话题详情页
 */
@ImmersiveAnnotation
class TopicDetailActivity : BaseTitleBackActivity<ActivityTopicDetailBinding>() {

    /**
     * Read from the "id" extra and 0 when it is absent; copied into both tab fragments and checked
     * again by the join button.
     */
    private var topicId: Long = 0

    /**
     * Passed to the publish popup that the join button opens.
     */
    private val reportLauncher = ActivityLauncher(this)
    private val manager by lazy { AccountPrefs.instance }
    /**
     * Empty when the "city_name" extra is missing, and then the fragments query by topic rather
     * than by location.
     */
    private var cityName = ""
    /**
     * Held so that a later header bind can remove the old listener before adding a new one;
     * otherwise listeners would pile up on the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun getBackIconTintId(): Int? {
        return ColorRes.common_white_color
    }

    override fun getTitleText(): String {
        return getString(StringIds.pet_tab_topic)
    }

    override fun getTitleTextColor(): Int {
        return ColorRes.common_text_primary_light_color
    }

    /**
     * setupTabs copies these two values into the fragments, so they must be set before it runs or
     * the tabs get 0 and "".
     */
    override fun handleIntent(intent: Intent) {
        topicId = intent.getLongExtra("id", 0)
        cityName = intent.getStringExtra("city_name") ?: ""
    }

    /**
     * Joining needs a login and startTime <= now <= endTime, and the counts line is hidden once
     * now passes endTime. The click handler keeps the now taken at bind time, so these checks stay
     * frozen until the next bind.
     */
    private fun bindTopicHead(tip: TopicHeadBean) {
        binding.headerImage.loadCDN(tip.bgImage)
        binding.titleText.text = tip.title ?: ""
        binding.contentText.text = tip.content ?: ""
        binding.statusText.text = TimeRangeFormatter.format(tip.startTime, tip.endTime)
        val joinedCount = tip.contentCount
        val followedCount = tip.viewCount
        val now = TimeUtils.getServerTimeMillis()
        val isLoggedIn = manager.isLoggedIn()
        val isStarted = now >= tip.startTime
        // For example, startTime 100, endTime 200 and now 150 with a login gives true; now 201
        // gives false and also hides the counts line.
        val canParticipate = isLoggedIn && isStarted && now <= tip.endTime
        val viewCountVisible = now <= tip.endTime
        binding.viewCountText.visibility = if (viewCountVisible) View.VISIBLE else View.GONE
        binding.viewCountText.text = getString(StringIds.content_and_view_num_blank, CountFormatter.formatCount(this@TopicDetailActivity, joinedCount), CountFormatter.formatCount(this@TopicDetailActivity, followedCount))
        binding.joinLayout.isSelected = canParticipate
        binding.avatarImage.loadCDN(manager.userInfoRsp?.avatar ?: "") {
            applyPlaceholder(DrawableIds.ic_avatar_default)
        }
        // The first failing check picks the message: no login, then not started, then ended. When
        // all checks pass, topic id 1 shows a no-report tip, id 2 opens publish with no topic, and
        // any other id opens publish with the id.
        binding.joinLayout.setOnClickListener {
            when {
                !isLoggedIn -> showText(getString(StringIds.tips_no_login_no_participate))
                !isStarted -> showText(getString(StringIds.tips_topic_before_start_time))
                now > tip.endTime -> showText(getString(StringIds.tips_activity_offline))
                else -> if (topicId == 1L) {
                    showText(getString(StringIds.tips_no_report_function))
                } else if (topicId == 2L) {
                    PopupHelper.showPublish(this@TopicDetailActivity, reportLauncher)
                } else {
                    PopupHelper.showPublish(this@TopicDetailActivity, reportLauncher, topicId)
                }
            }
        }
        // Run on every bind so the title animation is measured against the title text that was
        // just set.
        adjustTitleLayout()
    }

    /**
     * Pads the text container below the status bar plus action bar. After layout it measures the
     * title centre and maps app bar collapse progress from 0 to 1 onto the title's translation.
     */
    private fun adjustTitleLayout() {
        // 屏幕宽度
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // 动画目标
        val res = resources
        val targetIndicatorY = res.getDimension(DimenRes.topic_detail_indicator_height)
        val actionHeight = res.getDimension(DimenRes.topic_detail_action_bar_height)
        val statusHeight = getStatusBarHeight(this)
        // For example, a 24px status bar and a 44px action bar give 68px of top padding.
        val targetTitleY = statusHeight + actionHeight

        // 设置 padding
        binding.textContainer.setPadding(0, targetTitleY.toInt(), 0, 0)

        // 等待布局完成再获取宽度

        binding.titleText.post {
            // Runs after the title has been laid out, so its left, right, top and bottom hold
            // measured values.
            val tvTitle = binding.titleText
            val lp = tvTitle.left
            val rp = tvTitle.right
            val tp = tvTitle.top
            val bp = tvTitle.bottom
            val centerX = lp + (rp - lp) / 2
            val centerY = tp + (bp - tp) / 2
            // Horizontal distance from the title centre to the screen centre; a 1080px screen and
            // a centre at 300 give a shift of 240.
            val titleShiftX = screenWidth / 2 - centerX
            // Posted again so the app bar's height and totalScrollRange are measured before they
            // are read.
            binding.ablTopicDetail.post {
                val totalScroll = binding.ablTopicDetail.totalScrollRange
                // Vertical distance for the title: app bar height minus indicator height minus
                // half the action bar, less the title centre. For example, 800 - 40 - 44 = 716,
                // and with centreY 300 that gives 416.
                val totalOffset = (binding.ablTopicDetail.height - targetIndicatorY - actionHeight / 2).toInt() - centerY
                offsetListener?.let { binding.ablTopicDetail.removeOnOffsetChangedListener(it) }
                val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    val progress = if (totalScroll > 0) -verticalOffset / totalScroll.toFloat() else 0f
                    // verticalOffset runs from 0 to -totalScroll, so progress runs from 0 to 1; an
                    // offset of -150 out of 300 gives 0.5 and alpha 0.5. A zero scroll range keeps
                    // progress at 0.
                    binding.statusText.alpha = 1 - progress
                    binding.descContainer.alpha = 1 - progress

                    // The title-bar text shows only at progress 0 or above 1; between those values
                    // the moving header title takes its place.
                    setTitleVisible(! (progress > 0f) || ! (progress <= 1f))
                    binding.titleText.translationX = titleShiftX * progress
                    binding.titleText.translationY = totalOffset * progress
                }
                // Saved so the next adjustTitleLayout call can remove it.
                offsetListener = listener
                binding.ablTopicDetail.addOnOffsetChangedListener(listener)
            }
        }
    }


    override fun setupViews() {
        binding.titleBar.root.setStatusPadding()
        // The cast assumes every value posted on this key is a TopicHeadBean.
        LiveEventBus.get<Any>("topic_detail_head_data").observe(this) { tip ->
            tip as TopicHeadBean
            bindTopicHead(tip)
        }
        // 初始化Tab
        setupTabs(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Both fragments are created up front and kept in tabs, and createFragment returns those same
     * instances.
     */
    private fun setupTabs(indicator: MagicIndicator, viewPager: ViewPager2) {
        // 定义Tab内容
        val topicId = topicId
        // Local copies of the fields, captured by the fragment setup blocks below.
        val cityName = cityName
        val tabs = listOf(
            CommonTab(StringIds.pet_tab_newest, 0, TopicDetailFragment().apply {
                setSortType(1)
                setTopicId(topicId)
                setCityName(cityName)
            }),
            CommonTab(StringIds.pet_tab_hottest, 0, TopicDetailFragment().apply {
                setSortType(2)
                setTopicId(topicId)
                setCityName(cityName)
            })
        )

        // 配置CommonNavigator
        val commonNavigator = CommonNavigator(this).apply {
            setAdapter(object : AbstractTabAdapter<ItemCommonTabBinding>(this@TopicDetailActivity, tabs) {
                override fun getIndicator(context: Context): IPagerIndicator {
                    return IndicatorFactory.create(context, IndicatorFactory.IndicatorType.BLACK_POINT)
                }
                override fun getOnTabClick(): (Int) -> Unit {
                    // A tap on a tab moves the pager to the same index.
                    return { index ->
                        viewPager.currentItem = index
                    }
                }
                override fun bindTab(tab: CommonTab, tabBinding: ItemCommonTabBinding) {
                    tabBinding.ivIcon.visibility = View.GONE
                    tabBinding.tvTitle.setText(tab.titleResId)
                }
                // An unselected tab is grey, 13sp and normal weight; a selected tab is black, 14sp
                // and bold.
                override fun onTabDeselected(tabBinding: ItemCommonTabBinding, index: Int, count: Int) {
                    tabBinding.tvTitle.setTextColor(Color.parseColor("#6D6D6D"))
                    tabBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    tabBinding.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                override fun onTabSelected(tabBinding: ItemCommonTabBinding, index: Int, count: Int) {
                    tabBinding.tvTitle.setTextColor(ContextCompat.getColor(this@TopicDetailActivity, ColorRes.common_black_color))
                    tabBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tabBinding.tvTitle.setTypeface(Typeface.DEFAULT_BOLD)
                }
            })
        }
        indicator.navigator = commonNavigator


        // 配置ViewPager2适配器
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            // getItemCount equals tabs.size, so positions are 0 and 1; any other position gets an
            // empty Fragment.
            override fun createFragment(position: Int): Fragment = tabs.getOrNull(position)?.fragment ?: Fragment()
        }
        ViewPager2Helper.bind(indicator, viewPager)
    }
}
