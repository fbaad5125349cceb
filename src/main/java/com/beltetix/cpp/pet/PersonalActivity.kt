/*
 * Shows a user's profile page for the name passed in the "username" intent extra: a cover header
 * with counts, nickname, signature and avatar, a follow button, and two tabs listing that user's
 * creations and favorites. The username field is filled by handleIntent and read by onResume,
 * setupViews and setupTabs, so it must be set before those run. onResume queries the profile and
 * follow state each time, and two LiveData observers redraw the header and the follow button from
 * the results. Both the follow button and the more popup go through toggleFollow. An AppBarLayout
 * offset listener cross-fades the large header against a small avatar as the page collapses.
 */
package com.beltetix.cpp.pet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.bean2.CommonTab
import coil.request.CachePolicy
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.res.StringIds
import com.beltetix.cpp.databinding.ActivityPersonalBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import com.beltetix.cpp.me.viewmodel.UserViewModel
import com.beltetix.cpp.pet.story.CreationFavoriteFragment
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.beltetix.cpp.widget.popup.BottomPersonalMorePopup
import com.google.android.material.appbar.AppBarLayout
import app.popup.PopupDialogs.showConfirm
import app.protocol.choose
import app.protocol.startIntent
import app.protocol.orDefault
import common.ui.applyPlaceholder
import common.ui.loadCDN
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import app.prefs.AccountPrefs
import app.route.intents.PageRouter
import app.ui.AbstractTabAdapter
import app.util.IndicatorFactory
import app.util.ScreenUtils

class PersonalActivity : BaseTitleBackActivity<ActivityPersonalBinding>() {
    /**
     * Stays empty if the intent has no "username" extra, and the queries then run with an empty
     * name.
     */
    private var username: String = ""

    private val userViewModel: UserViewModel by viewModels()
    private val userDataViewModel: UserDataViewModel by viewModels()

    override fun getBackIconTintId(): Int? = ColorRes.common_white_color
    override fun getTitleTextColor(): Int = ColorRes.common_text_primary_light_color

    override fun onResume() {
        super.onResume()
        // Querying on every resume, not once, refreshes counts and follow state after returning
        // from any page opened here.
        userViewModel.queryUserInfo(username)
        userDataViewModel.queryIsFollow(username)
    }

    override fun handleIntent(intent: Intent) {
        username = intent.getStringExtra("username").orEmpty()
    }


    private fun setupHeaderScroll() = with(binding) {
        // The nested posts wait until layout has run, so totalScrollRange is measured. It is read
        // only once, so a later change in header height is not reflected in the fade.
        userInfoLayout.post {
            appBarLayout.post {
                val totalScrollRange = appBarLayout.totalScrollRange
                appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->

                    val distanceToTop: Float = 0.0f
                    // verticalOffset runs from 0 when expanded to -totalScrollRange when
                    // collapsed. With a range of 400 and an offset of -100, the fraction is 0.25
                    // and the header alpha is 0.75. A range of 0 gives a fraction of 0, so the
                    // header stays opaque.
                    val scrollFraction = if (totalScrollRange > 0) {
                        // 用户信息滑出屏幕
                        -verticalOffset.toFloat() / totalScrollRange.toFloat()
                    } else {
                        distanceToTop
                    }
                    val invertedFraction = 1 - scrollFraction

                    userInfoLayout.alpha = invertedFraction
                    avatarImage.alpha = invertedFraction
                    headerMaskImage.alpha = invertedFraction
                    // The small avatar fades in exactly as the header fades out, so their alphas
                    // always sum to 1.
                    avatarSmallImage.alpha = scrollFraction
                })
            }
        }
    }

    override fun setupViews() = with(binding) {
        // A null emission is skipped, so the previously shown profile stays on screen.
        userViewModel.userInfo.observe(this@PersonalActivity) { userInfo ->
            val info = userInfo ?: return@observe
            followContent.text = orDefault(info.attention.toString(), "--")
            fansContent.text = orDefault(info.fans.toString(), "--")
            publishContent.text = orDefault(info.storyCreate.toString(), "--")
            collectContent.text = orDefault(info.storyCollections.toString(), "--")

            // 头像背景图
            val coverUrl = info.cover
            // An empty cover URL shows the bundled placeholder directly and makes no image
            // request.
            if (coverUrl.isEmpty()) {
                headerImage.setImageResource(DrawableIds.pic_me_bg_placeholder)
            } else {
                headerImage.loadCDN(coverUrl) {
                    memoryCachePolicy(CachePolicy.ENABLED)
                    applyPlaceholder(DrawableIds.pic_me_bg_placeholder)
                }
            }

            // 昵称，签名
            meNickname.setEmojiStr(info.nickname)
            signature.setEmojiStr(info.whatsUp)


            // 用户默认头像
            val defaultAvatarRes = DrawableIds.ic_avatar_default
            val avatarUrl = info.avatar
            avatarImage.loadCDN(avatarUrl) {
                applyPlaceholder(defaultAvatarRes)
            }
            // The listener is set again on each emission, so the viewer always opens the latest
            // avatar. When the URL is empty, the default avatar drawable is shown in its place.
            avatarImage.setOnClickListener {
                XPopup.Builder(this@PersonalActivity)
                    .isDestroyOnDismiss(true)
                    .asImageViewer(
                        avatarImage,
                        choose(avatarUrl.isEmpty(), defaultAvatarRes, avatarUrl),
                        false,
                        0,
                        0,
                        -1,
                        false,
                        Color.BLACK,
                        SmartGlideImageLoader(),
                        null
                    )
                    .show()
            }

            // 小头像
            avatarSmallImage.loadCDN(avatarUrl) {
                applyPlaceholder(defaultAvatarRes)
            }
        }
        // A null follow state is ignored. Otherwise the selected state and the label both follow
        // the value, and isSelected lets the button's drawable change with it.
        userDataViewModel.isFollowLiveData.observe(this@PersonalActivity) { isFollow ->
            if (isFollow == null) return@observe
            followButton.isSelected = isFollow

            // 是否已关注
            followButton.text = choose(isFollow, getString(StringIds.common_has_follow), getString(StringResIds.common_follow))
        }

        // 关注数
        followContent.setOnClickListener {
            onFollowCountClick(it)
        }
        // 关注
        followTitle.setOnClickListener {
            // Forwards to followContent, so the title and the count open the same following list.
            onFollowingClick(it)
        }
        // 粉丝
        fansContent.setOnClickListener {
            onFansClick(it)
        }
        // 粉丝标题
        fansTitle.setOnClickListener {
            // Forwards to fansContent in the same way.
            onFansTitleClick(it)
        }

        // 顶部图片按 375:270 比例适配屏幕宽度
        headerImage.layoutParams =  headerImage.layoutParams.apply {
            width = ScreenUtils.getScreenWidth(this@PersonalActivity)
            height = width * 270 / 375
        }
        // The mask is given the same LayoutParams object, so it always matches the header's size.
        headerMaskImage.layoutParams = headerImage.layoutParams


        // This local shadows the field. When no account is stored, null never equals the viewed
        // name, so isSelf is false. isSelf is computed once here and is not updated if the login
        // changes.
        val username = AccountPrefs.instance.user?.username
        val isSelf = username == this@PersonalActivity.username

        // 更多菜单
        topRightButton.setColorFilter(Color.WHITE)
        topRightButton.setOnClickListener { onMoreClick(isSelf, it) }

        // 关注按钮
        followButton.isVisible = !isSelf
        followButton.setOnClickListener {
            onFollowButtonClick(it)
        }

        // 滚动渐变效果
        setupHeaderScroll()

        // 分类tabLayout
        setupTabs(indicator, topicViewPager)
    }

    /**
     * 关注回调
     */
    private fun toggleFollow() = with(userDataViewModel) {
        // A current follow (true) asks for confirmation before unfollowing. False or null follows
        // at once, with no prompt.
        if (isFollowLiveData.value == true) {
            showConfirm(
                this@PersonalActivity,
                getString(StringIds.title_unfollow_user),
                getString(StringResIds.common_ensure),
                getString(StringResIds.common_cancel),
                {
                    unfollow(username)
                }
            )
        } else {
            follow(username)
        }
    }


    /**
     * 关注数点击回调
     */
    private fun onFollowCountClick(view: View) {
        // Passing true here and false in onFansClick chooses which of the two lists the follow
        // page opens.
        startIntent(PageRouter.MediaRoutes.followPage(username, true))
    }

    /**
     * 关注点击回调
     */
    private fun onFollowingClick(view: View) {
        binding.followContent.performClick()
    }

    /**
     * 粉丝点击回调
     */
    private fun onFansClick(view: View) {
        startIntent(PageRouter.MediaRoutes.followPage(username, false))
    }

    /**
     * 粉丝标题点击回调
     */
    private fun onFansTitleClick(view: View) {
        binding.fansContent.performClick()
    }


    /**
     * 更多点击回调
     */
    private fun onMoreClick(isSelf: Boolean, view: View) {
        // On one's own profile, the button opens the account info page with the cached profile. If
        // no profile has loaded yet, the click does nothing.
        if (isSelf) {
            userViewModel.userInfo.value?.let { userInfo ->
                startIntent(PageRouter.AccountRoutes.userInfo(userInfo))
            }
        } else {
            // For other users, the popup receives the current follow state, a follow action routed
            // through toggleFollow, and a report action for this username.
            val popup = BottomPersonalMorePopup(this)
            XPopup.Builder(this)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(popup.setFollowing(userDataViewModel.isFollowLiveData.value == true)
                    .setFollowAction {
                        toggleFollow()
                    }.setReportAction{
                        userDataViewModel.report(username)
                    }
                )
                .show()
        }
    }


    /**
     * 关注按钮点击回调
     */
    private fun onFollowButtonClick(view: View) {
        toggleFollow()
    }



    /**
     * 设置分类
     */
    private fun setupTabs(indicator: MagicIndicator, viewPager: ViewPager2) {

        // 创作
        val creationTab = CommonTab(
            titleResId = StringResIds.common_creation,
            iconResId = 0,
            fragment = CreationFavoriteFragment().apply {
                arguments = bundleOf("is_creation" to true, "username" to this@PersonalActivity.username)
            },
        )

        // 收藏
        val favoriteTab = CommonTab(
            titleResId = StringResIds.common_favorite,
            iconResId = 0,
            fragment = CreationFavoriteFragment().apply {
                arguments = bundleOf("is_creation" to false, "username" to this@PersonalActivity.username)
            },
        )

        val tabs = listOf(creationTab, favoriteTab)

        val navigator = CommonNavigator(this).apply {
            // The same tabs list drives both the indicator and the pager, so tab index and page
            // position line up.
            setAdapter(object : AbstractTabAdapter<ItemCommonTabBinding>(this@PersonalActivity, tabs) {

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return IndicatorFactory.create(context, IndicatorFactory.IndicatorType.GRADIENT)
                }

                override fun getOnTabClick(): (Int) -> Unit {
                    // Tapping a tab moves the pager to the same index.
                    return { index ->
                        viewPager.currentItem = index
                    }
                }

                override fun bindTab(tab: CommonTab, root: ItemCommonTabBinding) {
                    root.ivIcon.isVisible = false
                    root.tvTitle.setText(tab.titleResId)
                }

                // Unselected tabs use grey, 13sp, normal weight. Selected tabs use black, 14sp,
                // bold, so the selected title grows slightly.
                override fun onTabDeselected(view: ItemCommonTabBinding, index: Int, total: Int) {
                    view.tvTitle.setTextColor(Color.parseColor("#6D6D6D"))
                    view.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    view.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }

                override fun onTabSelected(view: ItemCommonTabBinding, index: Int, total: Int) {
                    view.tvTitle.setTextColor(ContextCompat.getColor(this@PersonalActivity, ColorRes.common_black_color))
                    view.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    view.tvTitle.setTypeface(Typeface.DEFAULT_BOLD)
                }
            })
        }

        indicator.navigator = navigator

        viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                // An out-of-range position falls back to an empty Fragment rather than throwing.
                return tabs.getOrNull(position)?.fragment ?: Fragment()
            }

            override fun getItemCount(): Int {
                return tabs.size
            }

        }

        ViewPager2Helper.bind(indicator, viewPager)
    }

}
