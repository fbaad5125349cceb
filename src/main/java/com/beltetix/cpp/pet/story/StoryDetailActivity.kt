package com.beltetix.cpp.pet.story

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.R
import com.beltetix.cpp.databinding.ActivityStoryDetailBinding
import com.beltetix.cpp.databinding.ItemStoryDetailImageBinding
import com.beltetix.cpp.databinding.PartStoryDetailCommentHeaderBinding
import com.beltetix.cpp.pet.adapter.StoryDetailCommentAdapter
import com.beltetix.cpp.pet.data.ResObj
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.data.User
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import com.beltetix.cpp.widget.indicator.PositionIndicatorView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import event.StoryReplacedEvent
import date.DateFormatter
import common.ui.showRes
import image.defaultImage
import annotations.StatusBarColor
import annotations.StatusBarStyle
import app.popup.PopupDialogs
import helper.StoryActionHelper
import helper.ImageSaver
import account.UserManager
import app.cache.LocationHolder
import app.protocol.choose
import com.scwang.smart.refresh.footer.ClassicsFooter

@StatusBarColor(color = -16777216)
@StatusBarStyle
class StoryDetailActivity : BaseTitleBackActivity<ActivityStoryDetailBinding>() {
    
    // Story ID obtained from Intent
    private var storyId = 0L
    // Whether scrolling to the comment section is required
    private var scrollToComment = false
    // ID of the last loaded comment, used for pagination
    private var latestCommentId = 0L
    // Whether the story was deleted; posted together with the replace_story event
    var storyDeleted = false
    
    // ViewModels for handling logic and data
    private val storyViewModel by viewModels<StoryDetailViewModel>()
    private val userDataViewModel by viewModels<UserDataViewModel>()
    // Local user manager
    private val userManager by lazy { UserManager.getInstance() }
    // Current city name
    private val cityName by lazy { LocationHolder.getInstance().getLocationInfo()?.cityName ?: "" }
    
    // Comment list adapter
    private val commentAdapter by lazy { StoryDetailCommentAdapter(storyViewModel) }
    // Header binding for the story content
    private val headerBinding by lazy { PartStoryDetailCommentHeaderBinding.inflate(layoutInflater) }
    
    // Number of comments per page
    private val pageSize = 10

    override fun getBarColor(): Int {
        return R.color.common_white_color
    }
    
    /**
     * Adapter for the image banner
     */
    class ImageBannerAdapter : BaseBannerAdapter<ResObj>() {
        override fun getLayoutId(viewType: Int) = R.layout.item_story_detail_image
        override fun bindData(holder: BaseViewHolder<ResObj>, data: ResObj?, position: Int, pageSize: Int) {
            val itemBinding = ItemStoryDetailImageBinding.bind(holder.itemView)
            data ?: return
            itemBinding.ivImg.load(data.remotePath) {
                placeholder(R.drawable.pic_device_offline_bg)
                error(R.drawable.pic_device_offline_bg)
            }
        }
    }
    
    
    /**
     * Parse parameters from Intent
     */
    override fun parseIntent(intent: Intent) {
        // Retrieve Story ID
        storyId = intent.getLongExtra("", 0)
        // Retrieve scroll-to-comment flag
        scrollToComment = intent.getBooleanExtra("scroll_to_comment", false)
    }
    
    /**
     * Observe ViewModel data
     */
    override fun bindViewModels() {
        // Observe Story detail data (e.g., image URLs, content, user info)
        storyViewModel.storyDetail.observe(this) { storyBean ->
            bindStory(storyBean)
        }
        
        // Observe story deletion
        storyViewModel.deleteStoryResult.observe(this) {
            if (it != null) {
                storyDeleted = true
                finish()
            }
        }
        
        // Observe comment insertion
        storyViewModel.commentAddResult.observe(this) {
            it ?: return@observe
            // Reload comments from the first page
            storyViewModel.refreshComments(it, 10, 0)
        }
        // Observe comment deletion
        storyViewModel.commentDeleteResult.observe(this) {
            it ?: return@observe
            storyViewModel.refreshComments(it, 10, 0)
        }
        
        // Update the author's follow state after follow / unfollow
        val storyLiveData = storyViewModel.storyState
        storyLiveData.addSource(userDataViewModel.followResult) {
            if (null != it) {
                storyLiveData.value?.let {
                    it.user?.attentionType = 1
                    storyLiveData.value = it
                }
            }
        }
        storyLiveData.addSource(userDataViewModel.unfollowResult) {
            if(null != it) {
                storyLiveData.value?.let {
                    it.user?.attentionType = 0
                    storyLiveData.value = it
                }
            }
        }

        storyViewModel.storyState.observe(this) {
            it ?: return@observe
            bindActions(it)
        }
        
        // Observe comment list data
        storyViewModel.commentList.observe(this) {
            val list = it?.toMutableList() ?: mutableListOf()
            // Get the ID of the last comment (for subsequent pagination)
            val commentBean = list.lastOrNull()
            latestCommentId = commentBean?.id ?: 0L
            // Show or hide empty state view based on list emptiness
            binding.tvNoComment.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // Update the Adapter
            commentAdapter.setNewInstance(list)
            // Finish loading state
            binding.refreshLayout.finishLoadMore()
        }
        
        // Observe the end of the comment list
        storyViewModel.noMoreComments.observe(this) {
            if (it == true) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        
        // Reload comments from the first page when requested
        storyViewModel.commentsReset.observe(this) {
            storyViewModel.loadComments(storyId, pageSize, 0)
        }
        
        // Set up the refresh layout; its callback loads the next page of comments
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(binding.refreshLayout.context))
        binding.refreshLayout.setOnLoadMoreListener {
            reloadComments()
        }
        
        // Click to show input box for commenting on the story
        binding.tvComment.setOnClickListener {
            PopupDialogs.showCommentInput(this) { text ->
                storyViewModel.addComment(storyId, text)
            }
        }
    }
    
    /**
     * Load initial data
     */
    override fun loadData() {
        // Load story detail
        storyViewModel.loadStoryDetail(storyId)
        // Load the first page of comments
        reloadComments()
    }
    
    private fun reloadComments() {
        storyViewModel.loadComments(storyId, pageSize, latestCommentId)
    }
    
    /**
     * Fill story data into the UI
     */
    private fun bindStory(it: StoryBean?) {
        if (it == null) return
        
        // Handle content based on type (0: Image, 1: Video)
        when (it.contentType) {
            0 -> {
                // Show image Banner
                binding.bvpImages.visibility = View.VISIBLE
                // Hide Video container
                binding.videoPlayView.visibility = View.GONE
                // Set image data list
                binding.bvpImages.refreshData(it.resObjList)
                binding.bvpImages.setPageStyle(0).setScrollDuration(1000)
                    .setLifecycleRegistry(lifecycle)
                    .setIndicatorView(PositionIndicatorView(this))
                    .setIndicatorGravity(4)
                    .setOnPageClickListener { view, position ->
                        val iv = view as ImageView
                        // Click image to show full-screen preview
                        PopupDialogs.showImageViewer(
                            this@StoryDetailActivity,
                            iv,
                            position,
                            it.resObjList.map { it.remotePath },
                            { popupView, index ->
                                val pager = binding.bvpImages[0] as? ViewPager2
                                val itemImage = (pager?.get(0) as ViewGroup)[0] as? ImageView
                                itemImage?.let { popupView.updateSrcView(it) }
                                binding.bvpImages.setCurrentItem(index, false)
                            },
                            onSave = { remotePath ->
                                ImageSaver.save(this, remotePath)
                            }
                        )
                    }.setAdapter(ImageBannerAdapter()).create()
            }

            1 -> {
                // Hide image Banner
                binding.bvpImages.visibility = View.GONE
                // Show Video container
                binding.videoPlayView.visibility = View.VISIBLE
                // Play video
                binding.videoPlayView.setStory(it, lifecycle)
                binding.videoPlayView.play()
            }
        }
        
        
        // Bind and display header information (user info, description, comment count, etc.)
        bindHeader(it)
        // Pass the story author's username to the comment adapter
        commentAdapter.setAuthorName(it.user?.username ?: "")
    }
    
    /**
     * Bind header content (user info, text description, comment count)
     */
    private fun bindHeader(it: StoryBean) {
        // Set initial comment count
        headerBinding.tvCommentNum.text = getString(
            R.string.story_detail_common_num_format, it.commentCount.toString()
        )
        
        // Initialize comment list
        binding.rvComment.layoutManager = LinearLayoutManager(this)
        binding.rvComment.adapter = commentAdapter
        commentAdapter.addHeaderView(headerBinding.root)
        
        // If requested, scroll to the comment area
        if (scrollToComment) {
            binding.rvComment.scrollToPosition(1)
        }
        
        // Handle story content/description section
        val contentBinding = headerBinding.includeHeader
        val desc = it.des
        val user = it.user
        contentBinding.tvContent.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        contentBinding.tvContent.setEmojiStr(desc)
        // Show the full description
        contentBinding.tvContent.maxLines = Integer.MAX_VALUE
        // Display story topic tags; the city is passed only when it matches the current city
        val locationTag = it.cityName
        contentBinding.topicsView.setTopics(
            it.topics,
            choose(locationTag == cityName, locationTag, null)
        )
        // Display user name
        contentBinding.tvName.setEmojiStr(it.displayName)
        // Display publish date and location
        contentBinding.tvTime.text = "${DateFormatter.formatTime(this@StoryDetailActivity,it.commitDate)}" +
                "${it.location}"
        // Load user avatar
        contentBinding.ivAvatar.load(user?.avatar) {
            defaultImage(R.drawable.ic_avatar_default)
        }
    }
    
    /**
     * Bind bottom action bar states (enshrine, favorite, share count, etc.)
     */
    private fun bindActions(bean: StoryBean) {
        // Set share count
        binding.tvShare.text = bean.shareCount.toString()
        // Handle share button click (show share dialog)
        binding.tvShare.setOnClickListener {
            StoryActionHelper.showShareDialog(this, bean, {
                userManager.currentUser()?.username?.let { username ->
                    storyViewModel.shareStory(username, bean.id)
                }
            }, {
                showToast("")
            }, {
                showToast("")
            })
        }
        
        val id = bean.id
        // Whether the current user has enshrined this story
        val enshrinedByMe = bean.enshrineByMe ?: false
        // Set enshrine button state and click event
        binding.tvEnshrine.isSelected = enshrinedByMe
        binding.tvEnshrine.text = bean.enshrineCount.toString()
        binding.tvEnshrine.setOnClickListener {
            if (enshrinedByMe) {
                onCancelEnshrine(id)
            } else {
                onEnshrine(id)
            }
        }
        
        // Handle follow button state (only shown for non-current users)
        val headerActionBinding = headerBinding.includeHeader
        val user = bean.user
        val isCurrentUserStory = userManager.isCurrentUser(user?.username)
        headerActionBinding.tvFollow.visibility = if(isCurrentUserStory) View.GONE else View.VISIBLE
        val isShowFollow = user?.attentionType == 0
        headerActionBinding.tvFollow.isSelected = !isShowFollow
        headerActionBinding.tvFollow.text = choose(isShowFollow, "", "")
        headerActionBinding.tvFollow.setOnClickListener {
            onFollowClick(isShowFollow, user)
        }
        
        // Show the story's more menu
        headerActionBinding.ivMore.setOnClickListener {
            onStoryMenuClick(bean, enshrinedByMe, id)
        }
        
        // Handle favorite button state
        val favByMe = bean.favByMe ?: false
        binding.tvFav.isSelected = favByMe
        binding.tvFav.text = bean.favCount.toString()
        binding.tvFav.setOnClickListener {
            onFavClick(favByMe, id)
        }
    }
    
    /**
     * Show the story's more menu
     */
    private fun onStoryMenuClick(bean: StoryBean, enshrinedByMe: Boolean, id: Long) {
        StoryActionHelper.showMoreDialog(this, bean, false, null, {
            if (enshrinedByMe) {
                onCancelEnshrine(id)
            } else {
                onEnshrine(id)
            }
        }, {
            StoryActionHelper.showReportDialog(this) { type ->
                storyViewModel.reportStory(id, type)
            }
        }, {
            PopupDialogs.showConfirmDialog(this, "确认删除故事？", onConfirm = {
                storyViewModel.deleteStory(id)
            })
        })
    }
    
    /**
     * Cancel enshrining the story
     */
    private  fun onCancelEnshrine(id: Long) {
        storyViewModel.cancelEnshrine(id)
    }
    
    /**
     * Enshrine the story
     */
    private fun onEnshrine(id: Long) {
        storyViewModel.enshrine(id)
    }
    
    /**
     * Handle favorite action
     */
    private fun onFavClick(favByMe: Boolean, id: Long) {
        if (favByMe) {
            storyViewModel.cancelFav(id)
        } else {
            storyViewModel.fav(id)
        }
    }
    
    /**
     * Handle follow ("Follow") action
     */
    private fun onFollowClick(isShowFollow: Boolean, user: User?) {
        val username = user?.username
        if (username != null) {
            if(isShowFollow){
                userDataViewModel.follow(username)
            } else {
                userDataViewModel.unfollow(username)
            }
        } else {
            showToast("用户状态异常")
        }
    }
    
    override fun onDestroy() {
        // Post the current story state together with the deleted flag
        storyViewModel.storyState.value?.let {
            LiveEventBus.get<StoryReplacedEvent>("replace_story").post(StoryReplacedEvent(it, storyDeleted))
        }

        super.onDestroy()
    }
}
