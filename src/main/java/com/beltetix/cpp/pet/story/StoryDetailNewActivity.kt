/*
 * Shows the detail screen for one story: a media banner, a header with the author, text and
 * topics, and a bottom bar with share, favorite, like and comment counts plus a follow button.
 * handleIntent stores the story id and the scroll options, initData loads the story, and the
 * LiveData observers set up in setupViews bind the views. storyUpdateLiveData rebinds the banner
 * and header, while storyMediator rebinds the bottom bar. Follow and unfollow results from
 * UserDataViewModel are merged into storyMediator. When the screen is destroyed, it posts a delete
 * or replace event on LiveEventBus so other screens can sync with the final story state.
 */
package com.beltetix.cpp.pet.story

import annotations.ImmersiveAnnotation
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityStoryDetailNewBinding
import com.beltetix.cpp.pet.adapter.StoryDetailBannerAdapter
import com.beltetix.cpp.pet.data.ResObj
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import app.prefs.AccountPrefs
import app.popup.PopupDialogs
import app.protocol.applyStatusPadding
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.protocol.setFullScreen
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.drawable.ColorRes
import app.drawable.DrawableIds as CommonDrawableIds
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import app.route.intents.PageRouter
import app.util.CDNMapMgr
import app.util.CountFormatter
import app.util.TimeUtils
import app.util2.LocalAlbumDownloadUtils
import app.util2.PopupHelper
import common.ui.OrientationUtil
import common.ui.loadCDN
import common.ui.applyPlaceholder
import common.ui.showRes
import common.ui.showResFor
import event.StoryDeletedEvent
import event.StoryReplacedEvent
import com.lxj.xpopup.XPopup
import app.cache.LocationHolder
import expandable.ExpandState

@ImmersiveAnnotation
class StoryDetailNewActivity : BaseTitleBackActivity<ActivityStoryDetailNewBinding>() {
    /**
     * Both view models are scoped to this activity; storyViewModel also holds the current storyId,
     * which handleIntent sets before initData reads it.
     */
    private val storyViewModel by viewModels<StoryDetailViewModel>()
    private val userViewModel by viewModels<UserDataViewModel>()

    private val accountPrefs: AccountPrefs by lazy {
        AccountPrefs.instance
    }
    /**
     * The device's current city, read once on first use; bindHeader compares it with the story's
     * city to decide whether the city appears as a tag.
     */
    private val cityName: String by lazy {
        LocationHolder.instance.locationInfo?.city ?: ""
    }

    /**
     * Set only by finishAsDeleted; onDestroy reads it to choose between the delete event and the
     * replace event.
     */
    private var deleted = false
    /**
     * Taken from the intent; bindBanner uses it as the first banner page, and bindHeader uses the
     * flag to open the comments right away.
     */
    private var scrollToPosition: Int = 0
    private var scrollToComment: Boolean = false

    override fun getBackIconTintId(): Int? = ColorRes.common_transparent_color

    override fun onBackClickListener(): (View) -> Unit = {
        // 自定义返回按钮点击逻辑
        onBackPressed()
    }

    /**
     * In landscape, back turns the screen to portrait instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (isLandscape) {
            OrientationUtil.toggleOrientation(this)
        } else {
            finish()
        }
    }

    /**
     * If the story was deleted, only its id is posted; otherwise the latest storyMediator value is
     * posted, carrying any changed counts or follow state; nothing is posted if no story ever
     * loaded.
     */
    override fun onDestroy() {
        if (deleted) {
            LiveEventBus.get<StoryDeletedEvent>("delete_story").post(StoryDeletedEvent(storyViewModel.storyId))
        } else {
            storyViewModel.storyMediator.value?.let { story ->
                LiveEventBus.get<StoryReplacedEvent>("replace_story").post(StoryReplacedEvent(story))
            }
        }
        super.onDestroy()
    }

    /**
     * Reads the orientation again after rotating; landscape goes full screen, switches to the back
     * icon with a background and hides the header, more button and bottom bar.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = isLandscape
        setFullScreen(landscape)
        // 根据横竖屏切换返回按钮图标
        val backBtn =
            binding.includeTitleBack.root.findViewWithTag<ImageView>("common_back")
        backBtn?.setImageResource(
            if (landscape) CommonDrawableIds.ic_common_back_with_bg else CommonDrawableIds.ic_common_back
        )
        // 切换更多按钮的可见性
        binding.ivMore.isVisible = !landscape

        // 切换头部和底部栏的可见性
        binding.includeStoryDetailHeader.root.isVisible = !landscape
        binding.includeStoryDetailBottom.root.isGone = landscape
        if (landscape) {
            // The marker is hidden only when entering landscape; in portrait, the content expand
            // listener in bindHeader controls it.
            binding.vMarker.isGone = true
        }
    }

    override fun handleIntent(intent: Intent) {
        // A missing id defaults to 0, and initData passes it on to loadStory unchanged.
        val id = intent.getLongExtra("id", 0)
        storyViewModel.storyId = id
        scrollToPosition = intent.getIntExtra("scroll_to_position", 0)
        scrollToComment = intent.getBooleanExtra("scroll_to_comment", false)
    }

    override fun setupViews() {
        binding.ivMore.applyStatusPadding()
        // Only code 403 is handled: a short tip is shown and the screen closes; any other code is
        // ignored.
        storyViewModel.missingStoryLiveData.observe(this) { code: Int? ->
            if (code == 403) {
                StringIds.tips_story_video_offline.showResFor(800L)
                finish()
            }
        }

        storyViewModel.storyUpdateLiveData.observe(this) { story ->
            if (story == null) {// 资源已删除
                PopupDialogs.showConfirmView(
                    this@StoryDetailNewActivity,
                    "资源已被删除",
                    getString(StringResIds.common_i_know),
                    positiveAction = { finishAsDeleted() },
                    hideCancel = true,
                )
            } else {
                // The banner is bound only for content types 0 and 1; for other types the header
                // is still bound.
                when (story.contentType) {
                    0, 1 -> bindBanner(
                        story
                    )
                }
                bindHeader(story)
            }
        }

        storyViewModel.deleteLiveData.observe(this) {
            if (it != null) finishAsDeleted()
        }

        // A non-null follow result sets attentionType to 1 on the current story and assigns the
        // story again so observers fire; if no story has loaded yet, nothing changes. Example:
        // attentionType 0, the user taps follow, the result arrives, attentionType becomes 1, and
        // bindBottomBar shows the followed label with a 0.5 stroke.
        val resultLiveData = storyViewModel.storyMediator
        resultLiveData.addSource(userViewModel.followResultLiveData) {
            if (it != null) {
                val story = resultLiveData.value ?: return@addSource
                story.user?.attentionType = 1
                resultLiveData.value = story
            }
        }
        // Does the same for unfollow, setting attentionType back to 0, which makes canFollow true
        // on the next bind.
        resultLiveData.addSource(userViewModel.unfollowResultLiveData) {
            if (it != null) {
                val story = resultLiveData.value ?: return@addSource
                story.user?.attentionType = 0
                resultLiveData.value = story
            }
        }

        // Every time storyMediator emits, all bottom-bar and follow listeners are rebuilt, so they
        // always use the values from the latest emission.
        storyViewModel.storyMediator.observe(this) { story ->
            if (story == null) return@observe
            bindBottomBar(story)
        }

        // The outcome of reporting a comment.
        storyViewModel.commentReportedLiveData.observe(this) { reported ->
            (if (reported) StringIds.tips_reported_successfully else StringIds.tips_reporting_failed).showRes()
        }

        // Hides the header when the view model reports it hidden, independently of orientation.
        storyViewModel.hiddenLiveData.observe(this) { hidden ->
            binding.includeStoryDetailHeader.root.isVisible = !hidden
        }
    }

    override fun initData() {
        storyViewModel.loadStory(storyViewModel.storyId)
    }

    /**
     * The listeners capture isFavorite, isLiked and canFollow at bind time, so a second tap
     * toggles back only after storyMediator emits the updated story.
     */
    private fun bindBottomBar(story: StoryBean) {
        val bind = binding.includeStoryDetailBottom
        // choose picks the label when the count is 0 or below and the formatted count otherwise;
        // for example, shareCount 0 shows the share label, and 1200 shows whatever CountFormatter
        // produces.
        bind.tvShare.text = choose(
            story.shareCount <= 0,
            getString(StringResIds.common_share),
            CountFormatter.formatCount(this, story.shareCount)
        )
        bind.tvShare.setOnClickListener {
            PopupHelper.showStoryShare(
                this,
                story,
                {
                    // A successful share is counted only when the saved user has a username.
                    accountPrefs.user?.username?.let {
                        storyViewModel.shareCount(it, story.id)
                    }
                },
                {
                    StringIds.tips_use_cancel.showRes()
                },
                {
                    StringIds.tips_share_fail.showRes()
                }
            )
        }

        val storyId = story.id
        val isFavorite = story.enshrineByMe ?: false
        bind.tvFavorite.isSelected = isFavorite
        bind.tvFavorite.text = choose(
            story.enshrineCount <= 0,
            getString(StringResIds.common_favorite),
            CountFormatter.formatCount(this, story.enshrineCount)
        )

        bind.tvFavorite.setOnClickListener {
            if (isFavorite) {
                storyViewModel.unFavoriteStory(storyId)
            } else {
                storyViewModel.favoriteStory(storyId)
            }
        }

        val isLiked = story.favByMe ?: false
        bind.tvLike.isSelected = isLiked
        bind.tvLike.text = choose(
            story.favCount <= 0,
            getString(StringIds.common_like),
            CountFormatter.formatCount(this, story.favCount)
        )
        bind.tvLike.setOnClickListener {
            if (isLiked) {
                storyViewModel.unlikeStory(storyId)
            } else {
                storyViewModel.likeStory(storyId)
            }
        }

        bind.tvComment.text = choose(
            story.commentCount <= 0,
            getString(StringResIds.common_comment),
            CountFormatter.formatCount(this, story.commentCount)
        )

        val header = binding.includeStoryDetailHeader
        val user = story.user
        // The follow button is hidden on the viewer's own story.
        val isMyStory = accountPrefs.matchesLastUsername(story.user?.username)
        // canFollow is true when attentionType is 0. The button then shows the follow label and a
        // click follows. With no user, canFollow is false and a click only shows the status error.
        val canFollow = user?.attentionType == 0
        header.tvFollow.isVisible = !isMyStory
        // Selected means already followed; with no user, canFollow is false, so the button shows
        // as followed.
        header.tvFollow.isSelected = !canFollow
        header.tvFollow.text = choose(
            canFollow,
            getString(StringResIds.common_follow),
            getString(StringIds.common_has_follow)
        )
        header.tvFollow.strokeWidth = choose(canFollow, 0f, 0.5f)
        header.tvFollow.strokeColor = Color.parseColor("#969696")

        header.tvFollow.setOnClickListener {
            val username = user?.username
            if (username != null) {
                if (canFollow) {
                    userViewModel.follow(username)
                } else {
                    userViewModel.unfollow(username)
                }
            } else {
                StringIds.tips_user_status_error.showRes()
            }
        }
        binding.ivMore.setOnClickListener {
            PopupHelper.showStoryOperate(
                this,
                story,
                true,
                {
                    // Downloads the banner item currently shown, mapped through CDNMapMgr; type 2
                    // is saved as a video, and any other type as an image. It does nothing if the
                    // index has no item.
                    val resObj = binding.bannerPager.data.getOrNull(binding.bannerPager.currentItem) as ResObj?
                    if (resObj != null) {
                        val url = CDNMapMgr.instance.mapUrl(resObj.remotePath)
                        if (resObj.type == 2)
                            LocalAlbumDownloadUtils.downloadVideo(this, url)
                        else
                            LocalAlbumDownloadUtils.downloadImage(this, url)
                    }
                },
                {
                    // Unlike the bottom-bar button, this reads enshrineByMe directly (null counts
                    // as not favorite) and uses the view model's storyId.
                    if (story.enshrineByMe == true) {
                        storyViewModel.unFavoriteStory(storyViewModel.storyId)
                    } else {
                        storyViewModel.favoriteStory(storyViewModel.storyId)
                    }
                },
                {
                    PopupHelper.showReportDialog(this) { reason ->
                        storyViewModel.reportStory(
                            storyViewModel.storyId,
                            reason,
                        )
                    }
                },
                {
                    // Deleting happens only after confirmation; deleteLiveData then triggers
                    // finishAsDeleted.
                    PopupDialogs.showConfirmView(
                        this,
                        getString(StringIds.tips_confirm_delete_story),
                        positiveAction = {
                            storyViewModel.deleteStory(storyViewModel.storyId)
                        }
                    )
                },
            )
        }
    }

    /**
     * Runs on every story update, binding the text, topics, author and time line, and it also
     * wires the comment button.
     */
    private fun bindHeader(story: StoryBean) {
        val bind = binding.includeStoryDetailHeader
        val contentText = story.des
        val user = story.user
        val cityName = story.cityName
        bind.tvContent.isGone = contentText.isNullOrEmpty()
        bind.tvContent.setEmojiContent(contentText)
        // The story's city is passed as a tag only when it equals the device city; otherwise null
        // is passed.
        bind.topicTagView.setTags(
            story.topics, choose(cityName == this.cityName, cityName, null),
            ContextCompat.getDrawable(this, DrawableIds.bg_topic_detail_tag_round),
            ContextCompat.getColor(this, ColorRes.common_white_color)
        )
        bind.avatar.loadCDN(story.user?.avatar) {
            applyPlaceholder(CommonDrawableIds.ic_avatar_default)
        }
        bind.avatar.setOnClickListener {
            // If the user or username is missing, an empty username is passed to the route.
            startIntent(PageRouter.MediaRoutes.usernameIntent(user?.username ?: ""))
        }
        bind.tvNickname.setEmojiStr(story.displayName)
        bind.tvNickname.setOnClickListener {
            // Tapping the nickname reuses the avatar's click action, so both open the same profile
            // page.
            bind.avatar.performClick()
        }

        // Relative time, plus " · " and the city when the story has a non-empty city; a null or
        // empty city leaves only the time.
        bind.tvTimeAndLocation.text =
            TimeUtils.formatRelativeTime(this, story.commitDate) + choose(
                story.cityName.orEmpty().isEmpty(),
                "",
                " · " + story.cityName
            )
        bind.tvContent.setExpandOrContractClickListener {
            // The marker is visible only while the content text is expanded.
            binding.vMarker.isVisible = it == ExpandState.STATUS_EXPAND
        }

        binding.includeStoryDetailBottom.tvComment.setOnClickListener {
            PopupHelper.showStoryComments(
                this, storyViewModel,
            )
        }
        // Because bindHeader runs on each story update, the comments sheet opens on every update
        // while the intent flag is set.
        if (scrollToComment) {
            binding.includeStoryDetailBottom.tvComment.performClick()
        }
    }

    /**
     * Configures the pager, builds it from resObjList with an adapter that holds the story and the
     * view model, and then jumps to the requested page.
     */
    private fun bindBanner(story: StoryBean) {
        binding.bannerPager
            .setPageStyle(0)
            .setScrollDuration(1000)
            .setLifecycleRegistry(lifecycle)
            .setIndicatorStyle(2)
            .setIndicatorSlideMode(0)
            .setIndicatorSliderRadius(2.dpToPx())
            .setIndicatorSliderColor(Color.parseColor("#66FFFFFF"), Color.parseColor("#FFFFFF"))
            .setAdapter(StoryDetailBannerAdapter(story, this, storyViewModel))
            .create(story.resObjList)
        // Called after create so the items exist; false skips the page animation.
        binding.bannerPager.setCurrentItem(scrollToPosition, false)
    }

    /**
     * The flag must be set before finish so that onDestroy posts StoryDeletedEvent instead of the
     * replace event.
     */
    private fun finishAsDeleted() {
        deleted = true
        finish()
    }
}
