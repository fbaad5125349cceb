/*
 * Drives the screen for writing and publishing a story from media passed in by intent.
 * handleIntent fills the media list and flags, and setupViews reads them, so it must run first.
 * setupViews registers LiveData observers that render each part of the screen, then seeds the view
 * model. User actions write back into view model LiveData instead of touching views, so the
 * observers are where views get updated. Publishing checks the 140 limit, then uploads video or
 * images; on success it posts a refresh event, closes related pages and finishes.
 */
package com.beltetix.cpp.pet.story

import app.util.PermissionUtils
import app.util.AppEventUtils
import app.protocol.bindClickActions
import app.protocol.dpToPx
import extensions.toUri
import app.popup.PopupDialogs
import app.launcher.ActivityLauncher
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.bean.StoryEditMediaBean
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.recyclerview.ItemTouchHelperCallback
import com.beltetix.common.widget.recyclerview.decoration.LinearSpacingItemDecoration
import com.beltetix.cpp.databinding.ActivityStoryEditBinding
import com.beltetix.cpp.databinding.PopupBottomLocationPickBinding
import com.beltetix.cpp.pet.adapter.StoryEditMediaAdapter
import com.beltetix.cpp.pet.adapter.StoryEditTopicAdapter
import com.beltetix.cpp.pet.data.TopicSimpleBean
import com.beltetix.cpp.pet.videoedit.MediaSelectActivity
import com.beltetix.cpp.pet.viewmodel.StoryEditViewModel
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.ColorRes
import app.drawable.StringResIds
import route.CoverRouter
import app.route.intents.PageRouter
import textutils.filterContent
import common.ui.ImageLoader
import common.ui.showText

class StoryEditActivity : BaseTitleBackActivity<ActivityStoryEditBinding>() {

    private val viewModel by viewModels<StoryEditViewModel>()
    private val storyViewModel by viewModels<StoryViewModel>()
    /**
     * Chooses the single video list or the image grid, whether cover views show, whether drag
     * reordering is attached, and which upload runs.
     */
    private var isVideo = false
    /**
     * 0 means no topic was requested, and the first loaded topic gets preselected instead.
     */
    private var topicId = 0L
    /**
     * Passed inverted as isCompressed, so keeping quality skips compression.
     */
    private var keepQuality = false
    private val mediaAdapter by lazy { StoryEditMediaAdapter() }
    private val topicAdapter by lazy { StoryEditTopicAdapter() }
    private val activityLauncher = ActivityLauncher(this)
    /**
     * Raw strings from the intent are kept because cover picking needs a path string, not a Uri.
     */
    private var mediaPaths = listOf<String>()
    /**
     * Entries for which toUri gives null are dropped, so this list can be shorter than mediaPaths.
     */
    private var mediaUris = listOf<Uri>()

    override fun getTitleText(): String {
        return getString(StringIds.title_pet_share)
    }

    /**
     * The toolbar back button and system back both go through the quit confirmation instead of
     * finishing at once.
     */
    override fun onBackClickListener(): (view: View) -> Unit {
        return {
            showQuitDialog()
        }
    }

    override fun onBackPressed() {
        showQuitDialog()
    }

    override fun handleIntent(intent: Intent) {
        // A missing extra gives an empty list rather than null.
        mediaPaths = intent.getStringArrayListExtra("media_uri_str_list")
            ?.toList() ?: emptyList()
        mediaUris = mediaPaths.mapNotNull { it.toUri() }
        isVideo = intent.getBooleanExtra("is_video", false)
        topicId = intent.getLongExtra("topic_id", 0)
        keepQuality = intent.getBooleanExtra("keep_quality", false)
    }

    override fun setupViews() {
        // Over 140 the counter turns to the error colour; for example 150 shows "150/140" in red
        // tones, while 140 stays tertiary.
        viewModel.contentLengthLiveData.observe(this) { length ->
            binding.tvWordLimits.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (length > 140) ColorRes.common_text_error_color
                    else ColorRes.common_text_tertiary_color
                )
            )
            binding.tvWordLimits.text = "$length/140"
        }
        storyViewModel.topicLiveData.observe(this) {
            // A null topic list becomes empty, so the adapter is cleared rather than skipped.
            val topics =
                it?.map { item -> TopicSimpleBean().`import`(item) }?.toMutableList()
                    ?: mutableListOf()
            topicAdapter.setNewData(topics)
            // If a topicId was given but is absent from the list, nothing gets preselected; there
            // is no fallback to the first topic.
            val shouldSelected = if (topicId != 0L) {
                topics.find { item -> item.topicId == topicId }
            } else {
                topics.firstOrNull()
            }
            shouldSelected?.let { item -> topicAdapter.toggleSelection(item) }
        }
        viewModel.imagesLiveData.observe(this) { list ->
            if (list == null) return@observe
            // Item types are 1 for video, 0 for image and 2 for the add tile. With 8 images the
            // list has 9 items ending in the add tile, while with 9 no add tile is appended.
            val data = if (isVideo) {
                list.map { item -> StoryEditMediaBean(item, 1) }
            } else {
                val elements = list.map { item -> StoryEditMediaBean(item, 0) }
                // append the "add" item while fewer than 9 images are chosen
                if (list.size < 9) {
                    elements.plus(StoryEditMediaBean(type = 2))
                } else elements
            }
            mediaAdapter.setNewData(data.toMutableList())
        }
        viewModel.commentAllowedLiveData.observe(this) { value ->
            val allowed = value ?: false
            binding.switchPrivacy.isChecked = allowed
            binding.tvPrivacy.text = getString(
                if (allowed) StringIds.story_edit_public
                else StringIds.story_edit_private
            )
            binding.tvPrivacy.setCompoundDrawablesWithIntrinsicBounds(
                if (allowed) DrawableIds.ic_story_edit_public
                else DrawableIds.ic_story_edit_private, 0, 0, 0
            )
        }
        // A null channel leaves all four views unselected, which is the state selectTab produces
        // on a second tap.
        viewModel.shareChannelLiveData.observe(this) { type ->
            binding.tvWechat.isSelected = type == 1
            binding.tvWechatMoment.isSelected = type == 2
            binding.tvQq.isSelected = type == 3
            binding.tvWeibo.isSelected = type == 4
        }

        viewModel.coverPathLiveData.observe(this) { cover ->
            ImageLoader.load(binding.ivVideoCover, cover ?: "")
        }
        viewModel.publishSuccessLiveData.observe(this) { success ->
            if (success == true) {
                LiveEventBus.get<Int>("refresh_square_tab").post(2)
                AppEventUtils.postCloseActivity(
                    PageRouter.MediaRoutes.storyRoute(),
                    PageRouter.MediaRoutes.squareRoute()
                )
                finish()
            }
        }
        // 位置
        viewModel.locationLiveData.observe(this) { location ->
            if (location == null) {
                // With no location, tapping checks the location service and then requests location
                // with the retry tip enabled.
                binding.tvLocation.text = getString(StringIds.tips_click_fetch_location)
                binding.tvLocation.setOnClickListener {
                    PermissionUtils.judgeLocationService(this) { requestLocation(true) }
                }
            } else {
                val shouldSelectedAddress = location.formatAddress()
                // The POI list is captured when the location is emitted, so the popup and its
                // selection use that snapshot.
                val poiList = viewModel.poiListLiveData.value ?: emptyList()
                // Null entries become empty strings so array positions stay aligned with poiList.
                val addresses = poiList.map { info -> info?.formatAddress() ?: "" }.toTypedArray()
                binding.tvLocation.text = shouldSelectedAddress
                binding.tvLocation.setOnClickListener {
                    val popup =
                        XPopup.Builder(this).asBottomList(
                            getString(StringIds.label_show_location),
                            addresses,
                            null,
                            addresses.indexOf(shouldSelectedAddress),
                            { position, text ->
                                viewModel.locationLiveData.value =
                                    poiList.getOrNull(position)
                            },
                            LayoutIds.popup_bottom_location_pick,
                            0
                        )
                    val bind = PopupBottomLocationPickBinding.bind(popup.popupImplView)
                    bind.tvDelete.setOnClickListener {
                        // Clearing the POI list makes its observer set the location to null, which
                        // restores the fetch prompt.
                        viewModel.poiListLiveData.value = null
                        popup.dismiss()
                    }
                    popup.show()
                }
            }
        }
        // 位置列表
        viewModel.poiListLiveData.observe(this) {
            // The first POI becomes the current location, and a null or empty list clears it.
            viewModel.locationLiveData.value = if ((it != null) && it.isNotEmpty()) {
                it.firstOrNull()
            } else null
        }
        // 初始化数据
        viewModel.imagesLiveData.value = mediaUris
        viewModel.contentLengthLiveData.value = 0
        viewModel.commentAllowedLiveData.value = true
        viewModel.shareChannelLiveData.value = 1
        // 事件
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only the filtered text is stored; the counter is driven separately through
                // contentLengthLiveData.
                viewModel.contentLiveData.value = (s?.toString() ?: "").filterContent()
            }

        })
        binding.rvShareTopic.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvShareTopic.adapter = topicAdapter
        binding.rvShareTopic.addItemDecoration(
            LinearSpacingItemDecoration(
                6.dpToPx(), false
            )
        )
        topicAdapter.setOnSelectAction { list ->
            viewModel.topicsLiveData.value = list
        }
        binding.ivVideoCover.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.tvChooseCover.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.tvChooseCover.setOnClickListener {
            // Without a video path the click does nothing.
            val videoPath = mediaPaths.firstOrNull() ?: return@setOnClickListener
            activityLauncher.launchForResult(
                intent = CoverRouter.fromVideo(videoPath).build().toIntent(),
            ) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK updates the cover, and a result without "path" sets an empty
                    // string.
                    val cover = data?.getStringExtra("path") ?: ""
                    viewModel.coverPathLiveData.value = cover
                }
            }
        }
        // Video uses a one-column list and images a 4-column grid; drag reordering is attached
        // only to the grid.
        binding.rvMedia.layoutManager = if (isVideo) LinearLayoutManager(this)
        else GridLayoutManager(this, 4)
        binding.rvMedia.adapter = mediaAdapter
        if (!isVideo) {
            ItemTouchHelper(ItemTouchHelperCallback(mediaAdapter)).attachToRecyclerView(
                binding.rvMedia
            )
        }
        mediaAdapter.setOnDeleteAction { position ->
            val images = mediaAdapter.getSelectedUris().toMutableList()
            images.removeAt(position)
            viewModel.imagesLiveData.value = images
        }
        // Reopens the selector in image mode with the current URIs, and a successful result
        // replaces the whole image list.
        mediaAdapter.setOnUpdateAction { uris ->
            activityLauncher.launchForResult(
                clz = MediaSelectActivity::class.java,
                params = bundleOf(
                    "is_video" to false,
                    "media_uri_str_list" to uris
                )
            ) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    val uriStringList = data?.getStringArrayListExtra("media_uri_str_list")?.toList() ?: emptyList()
                    viewModel.imagesLiveData.value = uriStringList.map { path -> Uri.parse(path) }
                }
            }
        }
        binding.tvPublish.bindClickActions(
            mapOf(
                viewModel.topicsNotEmptyLiveData to ShowAddTopicsTip,
                viewModel.imagesNotEmptyLiveData to ShowAddFilesTip
            ),
            IgnoreClick,
            onEnabled = {
                binding.tvPublish.isSelected = true
            },
            onDisabled = {
                binding.tvPublish.isSelected = false
            },
            onEnabledClick = {
                val currentLength = viewModel.contentLengthLiveData.value ?: 0
                if (currentLength > 140) {
                    showText(getString(StringIds.tips_content_many))
                } else {
                    if (isVideo) {
                        viewModel.uploadVideo(context = this, isCompressed = !keepQuality)
                    } else {
                        // Writes the adapter's dragged order into the view model so images upload
                        // in the order shown.
                        viewModel.imagesLiveData.value = mediaAdapter.getSelectedUris()
                        viewModel.uploadImages(context = this)
                    }
                }
            }
        )
        binding.switchPrivacy.setOnClickListener {
            // The switch has already toggled when the click fires, so its new checked state is
            // stored.
            viewModel.commentAllowedLiveData.value = binding.switchPrivacy.isChecked
        }
        binding.tvWechat.setOnClickListener { selectTab(1) }
        binding.tvWechatMoment.setOnClickListener { selectTab(2) }
        binding.tvQq.setOnClickListener { selectTab(3) }
        binding.tvWeibo.setOnClickListener { selectTab(4) }
    }

    override fun initData() {
        // Loads topics, fetches location without a retry tip, and for video loads the cover from
        // the first URI.
        storyViewModel.queryTopicList(isNewStory = true)
        requestLocation(false)
        if (isVideo) {
            viewModel.loadCover(videoUri = mediaUris.firstOrNull())
        }
    }

    /**
     * locateAction shows the fetching label and then starts locating. It runs on both grant paths
     * and when a request is denied, so a location attempt is still made after refusal. On the
     * silent startup call it also runs when permission is already denied, while a user tap passes
     * null there.
     */
    private fun requestLocation(showTip: Boolean) {
        val locateAction: () -> Unit = {
            binding.tvLocation.text = getString(StringIds.label_fetch_location)
            viewModel.locate()
        }
        PermissionUtils.requestLocationPermission(
            context = this,
            showRetryDialog = showTip,
            onGranted = locateAction,
            onRequestGranted = locateAction,
            onDenied = if (showTip) null else locateAction,
            onRequestDenied = locateAction
        )
    }

    /**
     * Confirming finishes the activity, and declining leaves the screen as it is.
     */
    private fun showQuitDialog() {
        PopupDialogs.showConfirm(
            this,
            getString(StringResIds.common_quit_page_tips),
            getString(StringResIds.common_quit),
            getString(StringResIds.common_do_not_quit),
            { finish() }
        )
    }

    /**
     * Tapping the selected channel clears it to null, and any other tap selects that one: with 2
     * selected, tapping 2 gives null and tapping 3 gives 3.
     */
    private fun selectTab(type: Int) {
        viewModel.shareChannelLiveData.value = if (viewModel.shareChannelLiveData.value == type) {
            null
        } else type
    }
}
